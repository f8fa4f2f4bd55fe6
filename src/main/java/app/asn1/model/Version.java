/*
 * INTEGER holding a version number, with constants 0 and 1 for the two named versions.
 */
package app.asn1.model;

import java.io.IOException;

public class Version 
    extends app.asn1.real.IntegerValue
{

    public static final int VERSION_1 = 0;
    public static final int VERSION_2 = 1;

    public Version()
    {
    }

    public Version(long value)
    {
        super(value);
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        // Decoding is delegated unchanged, so any integer value is accepted, not only the two
        // constants.
        super.decode(decoder, implicit, tag);
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        // Content is written alone; the INTEGER header is added only when implicit is true,
        // otherwise the caller supplies the tag.
        int len = super.encode(encoder, false);

        if (implicit)
            len += encoder.writeHeader(app.asn1.real.IntegerValue.INTEGER_TAG, len);

        return len;
    }

}
