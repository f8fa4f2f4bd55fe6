/*
 * INTEGER subtype that rejects negative values with ConstraintException, both after decoding and
 * before encoding. Zero is allowed.
 */
package app.asn1.model;

import java.io.IOException;

public class NonNegativeInteger
    extends app.asn1.real.IntegerValue
{

    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        super.decode(ber, withTag, len);
    
        if (value < 0L)
            throw new app.asn1.real.ConstraintException(ber, "value", value);
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        // Checking before writing keeps a value such as -1 from leaving any bytes in the buffer.
        if (value < 0L)
            throw new app.asn1.real.ConstraintException(buffer, "value", value);
    
        // The untagged body is written first, then the INTEGER header sized to the body's length.
        int len = super.encode(buffer, false);
    
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.IntegerValue.INTEGER_TAG, len);
    
        return len;
    }
    
    public NonNegativeInteger() {
        super();
    }

    public NonNegativeInteger(long val) {
        super(val);
    }
}
