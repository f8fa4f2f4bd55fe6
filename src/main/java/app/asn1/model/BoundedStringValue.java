/*
 * PrintableString restricted to a length of 1 to 64, checked after decoding and before encoding.
 */
package app.asn1.model;

import java.io.IOException;

public class BoundedStringValue
    extends app.asn1.real.PrintableString
{
    public void decode(app.asn1.real.BerDecoder ber, boolean withTag, int len)
        throws app.asn1.real.ASN1Exception, IOException
    {
        super.decode(ber, withTag, len);
    
        // Length must be between 1 and 64.
        if (!(getLength() >= 1 && getLength() <= 64))
            throw new app.asn1.real.ConstraintException(ber, "getLength()", getLength());
    }

    public int encode(app.asn1.real.EncodeBuffer buffer, boolean withTag)
        throws app.asn1.real.ASN1Exception
    {
        // Because this check comes first, an empty or 65-character string throws before any bytes
        // reach the buffer.
        if (!(getLength() >= 1 && getLength() <= 64))
            throw new app.asn1.real.ConstraintException(buffer, "getLength()", getLength());
    
        // The body is encoded untagged, and the PrintableString tag header is then written after
        // it, sized to exactly that body length.
        int len = super.encode(buffer, false);
    
        if (withTag)
            len += buffer.writeHeader(app.asn1.real.PrintableString.TAG, len);
    
        return len;
    }
    
    public BoundedStringValue() {
        super();
    }

    public BoundedStringValue(String val) {
        super(val);
    }
}
