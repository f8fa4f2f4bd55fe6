/*
 * Holds one of five string alternatives and reads or writes it as an untagged ASN.1 CHOICE,
 * limiting each to a length of 1..64. decode marks the input, reads a header, selects the
 * alternative by universal tag number and rewinds, so the new string decodes its own tag before
 * its length is checked. encode uses the stored index to cast and bound-check the element before
 * writing it with its tag. The index constants are shared by the setters, typeName, decode and
 * encode.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;

public class DirectoryStringChoice64 extends app.asn1.real.ChoiceBase {

    /**
     * These indexes are local numbers 1..5 stored by setChoice; they differ from the universal tag
     * numbers matched in decode.
     */
    public static final byte UTF8_TAG = 1;
    public static final byte PRINTABLE_TAG = 2;
    public static final byte TELETEX_TAG = 3;
    public static final byte UNIVERSAL_TAG = 4;
    public static final byte BMP_TAG = 5;

    /**
     * Any index other than the five constants yields "UNDEFINED".
     */
    @Override
    public String typeName() {
        switch (choiceIndex) {
            case UTF8_TAG:
                return "utf8String";
            case PRINTABLE_TAG:
                return "printableString";
            case TELETEX_TAG:
                return "teletexString";
            case UNIVERSAL_TAG:
                return "universalString";
            case BMP_TAG:
                return "bmpString";
        }
        return "UNDEFINED";
    }

    /**
     * Setters perform no length check; a value longer than 64 is accepted here and rejected only
     * at encode.
     */
    public void setUtf8String(UTF8String value) {
        setChoice(UTF8_TAG, value);
    }

    public void setPrintableString(PrintableString value) {
        setChoice(PRINTABLE_TAG, value);
    }

    public void setTeletexString(TeletexString value) {
        setChoice(TELETEX_TAG, value);
    }

    public void setUniversalString(UniversalString value) {
        setChoice(UNIVERSAL_TAG, value);
    }

    public void setBmpString(BMPString value) {
        setChoice(BMP_TAG, value);
    }

    /**
     * decode replaces the held alternative only when the tag matches one of the five branches; on
     * any other tag it throws ChoiceException without calling setChoice.
     */
    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        // --- Read the next tag ---
        int length;
        // A fresh Tag receives the header, and the length returned by readHeader goes to the
        // element's decode.
        Tag tag = new Tag();
        // The mark has to precede readHeader so that each branch can return to the header's first
        // byte.
        decoder.markInput(8); // mark the beginning of the tag
        length = decoder.readHeader(tag);

        // Tag 12 selects UTF8String; 19, 20, 28 and 30 select PrintableString, TeletexString,
        // UniversalString and BMPString.
        if (tag.matches((short) 0, (short) 0, 12)) {
            // Without this rewind, the element decoding with withTag true would try to read a
            // header from the content bytes.
            decoder.rewindInput(); // put back consumed tag
            UTF8String value = new UTF8String();
            // The length check reads value after element.decode, so the code relies on setChoice
            // storing value as element.
            setChoice(UTF8_TAG, value);
            element.decode(decoder, true, length);
            // Example: a decoded length of 65 is read in full and then throws ConstraintException,
            // while 64 passes.
            if (value.getLength() < 1 || value.getLength() > 64)
                throw new app.asn1.real.ConstraintException(
                    decoder, "utf8String.getLength()", value.getLength());
        } else if (tag.matches((short) 0, (short) 0, 19)) {
            decoder.rewindInput(); // put back consumed tag
            PrintableString value = new PrintableString();
            setChoice(PRINTABLE_TAG, value);
            // Every branch decodes the same way and differs only in tag number and string class.
            element.decode(decoder, true, length);
            if (value.getLength() < 1 || value.getLength() > 64)
                throw new app.asn1.real.ConstraintException(
                    decoder, "printableString.getLength()", value.getLength());
        } else if (tag.matches((short) 0, (short) 0, 20)) {
            decoder.rewindInput(); // put back consumed tag
            TeletexString value = new TeletexString();
            setChoice(TELETEX_TAG, value);
            element.decode(decoder, true, length);
            if (value.getLength() < 1 || value.getLength() > 64)
                throw new app.asn1.real.ConstraintException(
                    decoder, "teletexString.getLength()", value.getLength());
        } else if (tag.matches((short) 0, (short) 0, 28)) {
            decoder.rewindInput(); // put back consumed tag
            UniversalString value = new UniversalString();
            setChoice(UNIVERSAL_TAG, value);
            element.decode(decoder, true, length);
            if (value.getLength() < 1 || value.getLength() > 64)
                throw new app.asn1.real.ConstraintException(
                    decoder, "universalString.getLength()", value.getLength());
        } else if (tag.matches((short) 0, (short) 0, 30)) {
            decoder.rewindInput(); // put back consumed tag
            BMPString value = new BMPString();
            setChoice(BMP_TAG, value);
            element.decode(decoder, true, length);
            if (value.getLength() < 1 || value.getLength() > 64)
                throw new app.asn1.real.ConstraintException(
                    decoder, "bmpString.getLength()", value.getLength());
        } else {
            // An unmatched tag is handed to ChoiceException so the caller can see what was found.
            throw new app.asn1.real.ChoiceException(decoder, tag);
        }

    }

    /**
     * Writes only the held element with its own tag, adding no header for the choice itself.
     */
    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        // --- Encode the field ---
        int length = 0;
        switch (choiceIndex) {
            case UTF8_TAG:
                // The cast is sound only while index and element stay paired, as the setters and
                // decode keep them.
                UTF8String utf8Value = (UTF8String) getElement();
                // The bound is checked before encoding, so a value out of range writes nothing
                // from this call; 0 and 65 both fail.
                if (utf8Value.getLength() < 1 || utf8Value.getLength() > 64)
                    throw new app.asn1.real.ConstraintException(
                        buf, "utf8String.getLength()", utf8Value.getLength());
                // The returned size includes the element's tag and length octets because it is
                // encoded with its tag.
                length += utf8Value.encode(buf, true);
                break;
            case PRINTABLE_TAG:
                PrintableString printableValue = (PrintableString) getElement();
                if (printableValue.getLength() < 1 || printableValue.getLength() > 64)
                    throw new app.asn1.real.ConstraintException(
                        buf, "printableString.getLength()", printableValue.getLength());
                length += printableValue.encode(buf, true);
                break;
            case TELETEX_TAG:
                TeletexString teletexValue = (TeletexString) getElement();
                if (teletexValue.getLength() < 1 || teletexValue.getLength() > 64)
                    throw new app.asn1.real.ConstraintException(
                        buf, "teletexString.getLength()", teletexValue.getLength());
                length += teletexValue.encode(buf, true);
                break;
            case UNIVERSAL_TAG:
                UniversalString universalValue = (UniversalString) getElement();
                if (universalValue.getLength() < 1 || universalValue.getLength() > 64)
                    throw new app.asn1.real.ConstraintException(
                        buf, "universalString.getLength()", universalValue.getLength());
                length += universalValue.encode(buf, true);
                break;
            case BMP_TAG:
                BMPString bmpValue = (BMPString) getElement();
                if (bmpValue.getLength() < 1 || bmpValue.getLength() > 64)
                    throw new app.asn1.real.ConstraintException(
                        buf, "bmpString.getLength()", bmpValue.getLength());
                length += bmpValue.encode(buf, true);
                break;
            // Taken when no alternative is held or the index is outside 1..5; nothing is written
            // to buf.
            default:
                throw new app.asn1.real.ChoiceException();
        }

        return length;
    }

    // Constructors ------------------------------------------------------------

    public DirectoryStringChoice64() {}

}
