/*
 * Holds a SEQUENCE of four required SEQUENCE components followed by an optional SET. decode
 * matches them strictly in order and throws UnexpectedTagException as soon as one of the four is
 * missing. It takes the trailing SET only if that is the next element. encode writes extensions,
 * then fourth down to first, and puts the SEQUENCE header in front when implicit is true.
 */
package app.asn1.model;

import java.io.IOException;

public class Record 
    extends app.asn1.real.Asn1Type
{
    public PairedKeyRecord first;
    public PairedKeyRecord second;
    public PairedKeyRecord third;
    public PairedKeyRecord fourth;
    public SequenceOfItems extensions;

    public Record()
    {
    }

    public Record(PairedKeyRecord first, PairedKeyRecord second, PairedKeyRecord third, PairedKeyRecord fourth, SequenceOfItems extensions)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.extensions = extensions;
    }

    /**
     * Leaves extensions null, and encode skips it.
     */
    public Record(PairedKeyRecord first, PairedKeyRecord second, PairedKeyRecord third, PairedKeyRecord fourth)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public void clearFields()
    {
        first = null;
        second = null;
        third = null;
        fourth = null;
        extensions = null;
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if (implicit)
            tag = readTagLength(decoder, app.asn1.real.Tag.SEQUENCE);

        // Resets all five fields so an absent trailing SET reads as null after a reused decode.
        clearFields();
        app.asn1.real.ElementIterator i = new app.asn1.real.ElementIterator(decoder, tag);
        app.asn1.real.BerLength len = new app.asn1.real.BerLength();

        // All four parts share the constructed SEQUENCE tag 0x10, so only position tells them
        // apart; three SEQUENCEs followed by a SET fail at the fourth match.
        if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
            first = new PairedKeyRecord();
            first.decode(decoder, true, len.value);
            if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
                second = new PairedKeyRecord();
                second.decode(decoder, true, len.value);
                if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
                    third = new PairedKeyRecord();
                    third.decode(decoder, true, len.value);
                    if (i.matchTag((short)0x00, (short)0x20, 0x10, len, false)) {
                        fourth = new PairedKeyRecord();
                        fourth.decode(decoder, true, len.value);
                        // Constructed tag 0x11 is SET; any other element after fourth leaves
                        // extensions null without error.
                        if (i.matchTag((short)0x00, (short)0x20, 0x11, len, false)) {
                            extensions = new SequenceOfItems();
                            extensions.decode(decoder, true, len.value);
                        }
                    } else
                        throw new app.asn1.real.UnexpectedTagException(decoder);
                } else
                    throw new app.asn1.real.UnexpectedTagException(decoder);
            } else
                throw new app.asn1.real.UnexpectedTagException(decoder);
        } else
            throw new app.asn1.real.UnexpectedTagException(decoder);
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        if (extensions != null)
            len += extensions.encode(encoder, true);
        // fourth down to first have no null checks and must all be set.
        len += fourth.encode(encoder, true);
        len += third.encode(encoder, true);
        len += second.encode(encoder, true);
        // first is written last, so it lands at the front of the back-to-front buffer.
        len += first.encode(encoder, true);
        if (implicit)
            len += encoder.writeHeader(app.asn1.real.Tag.SEQUENCE, len);

        return len;
    }
}
