/*
 * Holds a SEQUENCE of a required SecurityContext and an optional TaggedPair, both encoded as
 * SEQUENCEs. decode requires the first and takes a second SEQUENCE only if one follows. encode
 * writes second, when set, before first, then the header if implicit is true.
 */
package app.asn1.model;

import java.io.IOException;

public class SequenceOfTwo 
    extends app.asn1.real.Asn1Type
{
    public SecurityContext first;
    public TaggedPair second;

    public SequenceOfTwo()
    {
    }

    public SequenceOfTwo(SecurityContext first, TaggedPair second)
    {
        this.first = first;
        this.second = second;
    }

    public SequenceOfTwo(SecurityContext first)
    {
        this.first = first;
    }

    public void clearFields()
    {
        first = null;
        second = null;
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (implicit)
            tag = readTagLength(decoder, app.asn1.real.Tag.SEQUENCE);

        clearFields();
        app.asn1.real.ElementIterator i = new app.asn1.real.ElementIterator(decoder, tag);
        app.asn1.real.BerLength len = new app.asn1.real.BerLength();

        // Both components carry tag 0x10, so a lone component always decodes into first.
        if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
            first = new SecurityContext();
            first.decode(decoder, true, len.value);
            // A missing second is not an error; it stays null after clearFields.
            if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
                second = new TaggedPair();
                second.decode(decoder, true, len.value);
            }
        } else
            throw new app.asn1.real.UnexpectedTagException(decoder);
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;

        // components are written last to first
        if (second != null)
            len += second.encode(encoder, true);

        // first has no null check and must be set.
        len += first.encode(encoder, true);

        if (implicit)
            len += encoder.writeHeader(app.asn1.real.Tag.SEQUENCE, len);

        return len;
    }
}
