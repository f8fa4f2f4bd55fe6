/*
 * Holds a SEQUENCE of exactly two OBJECT IDENTIFIERs stored as Leading values. decode requires
 * both in order and throws UnexpectedTagException if either is missing. encode writes second
 * before first, so first appears first in the output, then adds the SEQUENCE header when implicit
 * is true.
 */
package app.asn1.model;

import java.io.IOException;

public class ValuePair 
    extends app.asn1.real.Asn1Type
{
    public Leading first;
    public Leading second;

    public ValuePair()
    {
    }

    public ValuePair(Leading first, Leading second)
    {
        this.first = first;
        this.second = second;
    }

    public ValuePair(int first[], int second[])
    {
        // Each int array goes to a Leading constructor; both arrays must be given.
        this.first = new Leading(first);
        this.second = new Leading(second);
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

        // Universal primitive tag 6 is OBJECT IDENTIFIER; a sequence holding only one OID fails at
        // the second match.
        if (i.matchTag((short)0x00, (short)0x00, 0x06, len, false)) {
            first = new Leading();
            first.decode(decoder, true, len.value);
            if (i.matchTag((short)0x00, (short)0x00, 0x06, len, false)) {
                second = new Leading();
                second.decode(decoder, true, len.value);
            } else
                throw new app.asn1.real.UnexpectedTagException(decoder);
        } else
            throw new app.asn1.real.UnexpectedTagException(decoder);
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        // Both fields must be non-null, since neither has a null check.
        len += second.encode(encoder, true);
        len += first.encode(encoder, true);
        if (implicit)
            len += encoder.writeHeader(app.asn1.real.Tag.SEQUENCE, len);

        return len;
    }
}
