/*
 * Adds no behaviour to OctetString; each constructor passes its arguments unchanged to the
 * matching superclass constructor.
 */
package app.asn1.model;

public class DefaultOctetString extends app.asn1.real.OctetString {

    public DefaultOctetString() {
        super();
    }

    public DefaultOctetString(byte[] array) {
        super(array);
    }

    public DefaultOctetString(byte[] array, int offset, int length) {
        super(array, offset, length);
    }

    /**
     * Parsing of the text is done by the superclass constructor, which is where a
     * ValueFormatException comes from.
     */
    public DefaultOctetString(String str) throws app.asn1.real.ValueFormatException {
        super(str);
    }

}
