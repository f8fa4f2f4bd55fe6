/*
 * Models a CHOICE of five string types, each required to hold at least one character. decode peeks
 * at the next header to pick the alternative and rewinds, so the chosen string reads its own
 * header. It then stores that string through setChoice and checks its length. encode switches on
 * choiceIndex, casts the stored element back to its type, repeats the length check and writes it
 * with its own header. typeName names the selected alternative, or returns UNDEFINED when
 * choiceIndex is none of the five indices.
 */
package app.asn1.model;

import java.io.IOException;

public class DirectoryString
    extends app.asn1.real.ChoiceBase
{
    /**
     * These are choice indices passed to setChoice and compared with choiceIndex, not BER tag
     * numbers; decode matches the real universal tags.
     */
    public static final byte UTF8_TAG = 1;
    public static final byte PRINTABLE_TAG = 2;
    public static final byte TELETEX_TAG = 3;
    public static final byte UNIVERSAL_TAG = 4;
    public static final byte BMP_TAG = 5;

    public DirectoryString()
    {
    }

    public String typeName()
    {
        switch (choiceIndex) {
        case UTF8_TAG: return "utf8String";
        case PRINTABLE_TAG: return "printableString";
        case TELETEX_TAG: return "teletexString";
        case UNIVERSAL_TAG: return "universalString";
        case BMP_TAG: return "bmpString";
        }
        return "UNDEFINED";
    }

    /**
     * The setters apply no length check; an empty string is rejected only when encode runs.
     */
    public void setUtf8String(app.asn1.real.UTF8String utf8String) {
        setChoice(UTF8_TAG, utf8String);
    }

    public void setPrintableString(app.asn1.real.PrintableString printableString) {
        setChoice(PRINTABLE_TAG, printableString);
    }

    public void setTeletexString(app.asn1.real.TeletexString teletexString) {
        setChoice(TELETEX_TAG, teletexString);
    }

    public void setUniversalString(app.asn1.real.UniversalString universalString) {
        setChoice(UNIVERSAL_TAG, universalString);
    }

    public void setBmpString(app.asn1.real.BMPString bmpString) {
        setChoice(BMP_TAG, bmpString);
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        // read the tag ahead to pick the alternative
        app.asn1.real.Tag t = new app.asn1.real.Tag();
        // Marks the input so the header read next can be undone once the alternative is known.
        decoder.markInput(8);
        int len = decoder.readHeader(t);

        // Universal tag 12 is UTF8String; the branches below match 19 PrintableString, 20
        // TeletexString, 28 UniversalString and 30 BMPString.
        if (t.matches((short)0x00, (short)0x00, 0x0c)) {
            // Rewinding lets the chosen string decode its own header with implicit true.
            decoder.rewindInput();
            app.asn1.real.AbstractStringValue tmp = new app.asn1.real.UTF8String();
            setChoice(UTF8_TAG, tmp);
            element.decode(decoder, true, len);
            // A header with length 0 decodes without error and is then rejected here with
            // ConstraintException.
            if (tmp.getLength() < 1)
                throw new app.asn1.real.ConstraintException(decoder, "utf8String.getLength()", tmp.getLength());
        } else
        if (t.matches((short)0x00, (short)0x00, 0x13)) {
            decoder.rewindInput();
            app.asn1.real.AbstractStringValue tmp = new app.asn1.real.PrintableString();
            setChoice(PRINTABLE_TAG, tmp);
            element.decode(decoder, true, len);
            if (tmp.getLength() < 1)
                throw new app.asn1.real.ConstraintException(decoder, "printableString.getLength()", tmp.getLength());
        } else
        if (t.matches((short)0x00, (short)0x00, 0x14)) {
            decoder.rewindInput();
            app.asn1.real.AbstractStringValue tmp = new app.asn1.real.TeletexString();
            setChoice(TELETEX_TAG, tmp);
            element.decode(decoder, true, len);
            if (tmp.getLength() < 1)
                throw new app.asn1.real.ConstraintException(decoder, "teletexString.getLength()", tmp.getLength());
        } else
        if (t.matches((short)0x00, (short)0x00, 0x1c)) {
            decoder.rewindInput();
            app.asn1.real.UniversalString tmp = new app.asn1.real.UniversalString();
            setChoice(UNIVERSAL_TAG, tmp);
            element.decode(decoder, true, len);
            if (tmp.getLength() < 1)
                throw new app.asn1.real.ConstraintException(decoder, "universalString.getLength()", tmp.getLength());
        } else
        if (t.matches((short)0x00, (short)0x00, 0x1e)) {
            decoder.rewindInput();
            app.asn1.real.AbstractStringValue tmp = new app.asn1.real.BMPString();
            setChoice(BMP_TAG, tmp);
            element.decode(decoder, true, len);
            if (tmp.getLength() < 1)
                throw new app.asn1.real.ConstraintException(decoder, "bmpString.getLength()", tmp.getLength());
        } else {
            // Any other tag, such as IA5String (22), fails with ChoiceException carrying the
            // header just read.
            throw new app.asn1.real.ChoiceException(decoder, t);
        }
    }

    public int encode(app.asn1.real.EncodeBuffer encoder, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int len = 0;
        switch (choiceIndex) {

        case UTF8_TAG:
            // Each case casts to the type its setter accepts, so a different type stored under
            // this index fails with ClassCastException.
            app.asn1.real.UTF8String tmp1 = (app.asn1.real.UTF8String) getElement();
            if ((tmp1).getLength() < 1)
                throw new app.asn1.real.ConstraintException(encoder, "utf8String.getLength()", (tmp1).getLength());
            // encode with true writes the string's own universal header, so no extra header is
            // added here.
            len += (tmp1).encode(encoder, true);
            break;

        case PRINTABLE_TAG:
            app.asn1.real.PrintableString tmp2 = (app.asn1.real.PrintableString) getElement();
            if ((tmp2).getLength() < 1)
                throw new app.asn1.real.ConstraintException(encoder, "printableString.getLength()", (tmp2).getLength());
            len += (tmp2).encode(encoder, true);
            break;

        case TELETEX_TAG:
            app.asn1.real.TeletexString tmp3 = (app.asn1.real.TeletexString) getElement();
            if ((tmp3).getLength() < 1)
                throw new app.asn1.real.ConstraintException(encoder, "teletexString.getLength()", (tmp3).getLength());
            len += (tmp3).encode(encoder, true);
            break;

        case UNIVERSAL_TAG:
            app.asn1.real.UniversalString tmp4 = (app.asn1.real.UniversalString) getElement();
            if ((tmp4).getLength() < 1)
                throw new app.asn1.real.ConstraintException(encoder, "universalString.getLength()", (tmp4).getLength());
            len += (tmp4).encode(encoder, true);
            break;

        case BMP_TAG:
            app.asn1.real.BMPString tmp5 = (app.asn1.real.BMPString) getElement();
            if ((tmp5).getLength() < 1)
                throw new app.asn1.real.ConstraintException(encoder, "bmpString.getLength()", (tmp5).getLength());
            len += (tmp5).encode(encoder, true);
            break;

        default:
            // Reached when choiceIndex is none of the five indices.
            throw new app.asn1.real.ChoiceException();
        }

        return len;
    }

}
