/*
 * Subtype of ByteStringValue. Its four constructors forward to the superclass: empty, a whole
 * array, an offset-and-count slice, or a string that may throw ValueFormatException.
 */
package app.asn1.model;

import app.asn1.real.ValueFormatException;

/** Used for holding a byte array/octet string. */
public class OctetText extends ByteStringValue {

    public OctetText() {
        super();
    }

    public OctetText(byte[] initValue)
    {
        super(initValue);
    }

    public OctetText(byte[] newVal, int offset, int count)
    {
        super(newVal, offset, count);
    }

    public OctetText(String initValue) throws ValueFormatException
    {
        super(initValue);
    }


}
