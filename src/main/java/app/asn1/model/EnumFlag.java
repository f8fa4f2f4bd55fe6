/*
 * INTEGER subtype whose decode defers entirely to IntegerValue and whose encode writes the
 * untagged body, then an INTEGER header sized to it.
 */
package app.asn1.model;

import java.io.IOException;

public class EnumFlag
    extends app.asn1.real.IntegerValue
{
    /**
     * Named constant for the value 1; nothing in this class assigns it automatically.
     */
    public static final int DEFAULT_FLAG = 1;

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
    
    public EnumFlag() {
        super();
    }

    public EnumFlag(long val) {
        super(val);
    }
}
