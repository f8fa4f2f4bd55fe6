package app.asn1.model;

import app.asn1.real.a9;

public class BitStringExtension extends IdentifiedValue {

    public BitStringExtension() {
    }

    /**
     * Creates a new instance with a OID tag.
     *
     * @param depends   The tag for this instance.
     * @param classType The class of the referenced type.
     */
    public BitStringExtension(ObjectIdentifier depends, a9 classType) {
        super(depends, classType);
    }

    /**
     * Creates a new instance with a OID tag.
     *
     * @param dependsId   The tag for this instance.
     * @param classType   The class of the referenced type.
     */
    public BitStringExtension(int[] dependsId, a9 classType) {
        super(dependsId, classType);
    }

}
