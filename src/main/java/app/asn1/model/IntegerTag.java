/*
 * INTEGER subtype with named constants for the values 0 to 3. Decoding is inherited unchanged, and
 * encoding writes the body before its INTEGER header.
 */
package app.asn1.model;

import java.io.IOException;

public class IntegerTag
    extends app.asn1.real.IntegerValue
{
    /**
     * These constants are not enforced: decode and encode accept any integer value.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;

    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        super.decode(ber, withTag, len);
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        int len = super.encode(buffer, false);
    
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.IntegerValue.INTEGER_TAG, len);
    
        return len;
    }
    
    public IntegerTag() {
        super();
    }

    public IntegerTag(long val) {
        super(val);
    }
}
