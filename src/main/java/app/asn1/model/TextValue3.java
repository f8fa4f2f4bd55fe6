/*
 * Subtype of ByteArrayValue. Its four constructors forward to the superclass: empty, a whole
 * array, a slice given by offset and count, or a string that may throw ValueFormatException.
 */
package app.asn1.model;

import app.asn1.real.ValueFormatException;

/** Used for holding a byte array/octet text. */
public class TextValue3 extends ByteArrayValue {
   

    public TextValue3()
    {
        super();
    }

    public TextValue3(byte[] initValue)
    {
        super(initValue);
    }

    public TextValue3(byte[] newVal, int offset, int count)
    {
        super(newVal, offset, count);
    }

    public TextValue3(String initValue) throws ValueFormatException
    {
        super(initValue);
    }


}
