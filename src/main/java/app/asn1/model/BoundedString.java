/*
 * PrintableString whose length must lie between 1 and 64, checked on both decode and encode.
 */
package app.asn1.model;

import java.io.IOException;

public class BoundedString
    extends app.asn1.real.PrintableString
{

    public BoundedString()
    {
    }

    public BoundedString(String value)
    {
        super(value);
    }

    public void decode(app.asn1.real.BerDecoder berdecoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        super.decode(berdecoder, implicit, tag);
        // The check runs after the base decode, so a 0- or 65-character value is read in full and
        // then rejected with ConstraintException.
        if(getLength() < 1 || getLength() > 64)
            throw new app.asn1.real.ConstraintException(berdecoder, "getLength()", getLength());
        else
            return;
    }

    public int encode(app.asn1.real.EncodeBuffer encodebuffer, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        if(getLength() < 1 || getLength() > 64)
            throw new app.asn1.real.ConstraintException(encodebuffer, "getLength()", getLength());
        // Content is written without a header; the PrintableString tag is added only when implicit
        // is true.
        int componentsLen = super.encode(encodebuffer, false);
        if(implicit)
            componentsLen += encodebuffer.writeHeader(app.asn1.real.PrintableString.TAG, componentsLen);
        return componentsLen;
    }
}
