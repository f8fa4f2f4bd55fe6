package app.asn1.model;

public class RelativeOid extends app.asn1.real.ObjectIdentifier {

    public RelativeOid() {}

    /**
     * Adds no behaviour; ids are passed straight to the ObjectIdentifier constructor.
     */
    public RelativeOid(int[] ids) {
        super(ids);
    }

}
