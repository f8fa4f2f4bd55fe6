package app.asn1.model;

public class ObjectIdentifierValue extends app.asn1.real.ObjectIdentifier {

    // Constructors ------------------------------------------------------------

    public ObjectIdentifierValue() {}

    /**
     * Adds no behaviour; ids are passed straight to the ObjectIdentifier constructor.
     */
    public ObjectIdentifierValue(int[] ids) {
        super(ids);
    }

}
