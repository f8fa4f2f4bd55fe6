/*
 * Octet string type with no added behavior. Each constructor passes raw bytes, a slice of a
 * buffer, or a string form straight to OctetString.
 */
package app.asn1.model;

import app.asn1.real.OctetString;
import app.asn1.real.ValueFormatException;

public class OctetStringValue2 extends OctetString {

    public OctetStringValue2() {
    }

    public OctetStringValue2(byte[] octets) {
        super(octets);
    }

    public OctetStringValue2(byte[] srcBuff, int srcOffset, int srcLength) {
        super(srcBuff, srcOffset, srcLength);
    }

    public OctetStringValue2(String stringVal) throws ValueFormatException {
        super(stringVal);
    }

}
