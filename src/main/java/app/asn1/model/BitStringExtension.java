package app.asn1.model;

import app.asn1.real.AnyValue;

/**
 * Adds no fields or encoding logic of its own; both constructors only forward their arguments to
 * SubjectPublicKeyInfo.
 */
public class BitStringExtension extends SubjectPublicKeyInfo {

    public BitStringExtension() {
    }

    /**
     * Creates a new instance with a OID tag.
     *
     * @param depends   The tag for this instance.
     * @param classType The class of the referenced type.
     */
    public BitStringExtension(ObjectIdentifier depends, AnyValue classType) {
        super(depends, classType);
    }

    /**
     * Creates a new instance with a OID tag.
     *
     * @param dependsId   The tag for this instance.
     * @param classType   The class of the referenced type.
     */
    public BitStringExtension(int[] dependsId, AnyValue classType) {
        super(dependsId, classType);
    }

}
