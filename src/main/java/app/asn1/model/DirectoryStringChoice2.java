/*
 * Represents a choice among five character-string types, each bounded to a length of 1 to 1024.
 * decode peeks at the next BER header, picks the alternative whose universal tag matches, rewinds,
 * and lets that string type read its full encoding. The setters and decode both record the
 * alternative through setChoice. encode then reads choiceIndex and getElement, so a choiceIndex
 * matching none of the five constants fails with ChoiceException.
 */
package app.asn1.model;

import app.asn1.real.AbstractStringValue;
import app.asn1.real.ASN1Exception;
import app.asn1.real.ChoiceBase;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UniversalString;
import app.asn1.real.UTF8String;

import java.io.IOException;

public class DirectoryStringChoice2 extends ChoiceBase {
    // Tag values for the alternatives
    public static final byte UTF8_STRING_TAG = 1;
    public static final byte PRINTABLE_STRING_TAG = 2;
    public static final byte TELETEX_STRING_TAG = 3;
    public static final byte UNIVERSAL_STRING_TAG = 4;
    public static final byte BMP_STRING_TAG = 5;

    /**
     * Returns the field name for the current alternative, or UNDEFINED when choiceIndex is none of
     * the five constants.
     */
    public String typeName() {
        switch (choiceIndex) {
            case UTF8_STRING_TAG:
                return "utf8String";
            case PRINTABLE_STRING_TAG:
                return "printableString";
            case TELETEX_STRING_TAG:
                return "teletexString";
            case UNIVERSAL_STRING_TAG:
                return "universalString";
            case BMP_STRING_TAG:
                return "bmpString";
            default:
                return "UNDEFINED";
        }
    }

    public void setUtf8String(UTF8String aUtf8String) {
        setChoice(UTF8_STRING_TAG, aUtf8String);
    }

    public void setPrintableString(PrintableString aPrintableString) {
        setChoice(PRINTABLE_STRING_TAG, aPrintableString);
    }

    public void setTeletexString(TeletexString aTeletexString) {
        setChoice(TELETEX_STRING_TAG, aTeletexString);
    }

    public void setUniversalString(UniversalString aUniversalString) {
        setChoice(UNIVERSAL_STRING_TAG, aUniversalString);
    }

    public void setBmpString(BMPString aBmpString) {
        setChoice(BMP_STRING_TAG, aBmpString);
    }

    /**
     * The e_ locals are only typed handles for the length checks; the decoded object is the one
     * passed to setChoice.
     */
    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        AbstractStringValue e_utf8String;
        AbstractStringValue e_printableString;
        AbstractStringValue e_teletexString;
        UniversalString e_universalString;
        AbstractStringValue e_bmpString;

        Tag ber_tag = new Tag();
        // expLen is overwritten by the length from the header just read, so the caller's value has
        // no effect.
        int l = expLen;
        // Marks the input so the header read next can be undone; the chosen string type then
        // decodes from its own tag onward.
        decoder.markInput(8);
        l = decoder.readHeader(ber_tag);
        // Universal class, primitive form, tag 12 is UTF8String. Tags 19, 20, 28 and 30 below are
        // PrintableString, TeletexString, UniversalString and BMPString.
        if (ber_tag.matches((short) 0, (short) 0, 12)) {
            decoder.rewindInput();
            e_utf8String = new UTF8String();
            // The length check reads e_utf8String after element.decode, so setChoice must run
            // first to make element the same object.
            setChoice(UTF8_STRING_TAG, e_utf8String);
            {
                // implicit true makes the string read the header that was just rewound.
                element.decode(decoder, true, l);
                // A decoded length of 0, or above 1024 such as 1025, raises InvalidLengthException
                // once the bytes are already consumed.
                if ((e_utf8String.getLength() < (int) 1)
                        || (e_utf8String.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(decoder,
                            "utf8String.getLength()",
                            e_utf8String.getLength());
                }
            }
        } else if (ber_tag.matches((short) 0, (short) 0, 19)) {
            // Same rewind-then-decode path as the UTF8String case, with the same 1 to 1024 bound.
            decoder.rewindInput();
            e_printableString = new PrintableString();
            setChoice(PRINTABLE_STRING_TAG, e_printableString);
            {
                element.decode(decoder, true, l);
                if ((e_printableString.getLength() < (int) 1)
                        || (e_printableString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(decoder,
                            "printableString.getLength()",
                            e_printableString.getLength());
                }
            }
        } else if (ber_tag.matches((short) 0, (short) 0, 20)) {
            // TeletexString follows the same path and bound as the other alternatives.
            decoder.rewindInput();
            e_teletexString = new TeletexString();
            setChoice(TELETEX_STRING_TAG, e_teletexString);
            {
                element.decode(decoder, true, l);
                if ((e_teletexString.getLength() < (int) 1)
                        || (e_teletexString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(decoder,
                            "teletexString.getLength()",
                            e_teletexString.getLength());
                }
            }
        } else if (ber_tag.matches((short) 0, (short) 0, 28)) {
            // Unlike the other locals, this one is declared as UniversalString rather than
            // AbstractStringValue; the path is the same.
            decoder.rewindInput();
            e_universalString = new UniversalString();
            setChoice(UNIVERSAL_STRING_TAG, e_universalString);
            {
                element.decode(decoder, true, l);
                if ((e_universalString.getLength() < (int) 1)
                        || (e_universalString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(decoder,
                            "universalString.getLength()",
                            e_universalString.getLength());
                }
            }
        } else if (ber_tag.matches((short) 0, (short) 0, 30)) {
            // The BMPString case is the last one tried before the tag is rejected.
            decoder.rewindInput();
            e_bmpString = new BMPString();
            setChoice(BMP_STRING_TAG, e_bmpString);
            {
                element.decode(decoder, true, l);
                if ((e_bmpString.getLength() < (int) 1)
                        || (e_bmpString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(decoder,
                            "bmpString.getLength()",
                            e_bmpString.getLength());
                }
            }
        } else {
            // A tag outside the five universal string tags, for example 4 for OCTET STRING, is
            // rejected with the tag that was read.
            throw new ChoiceException(decoder, ber_tag);
        }

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        UTF8String e_utf8String;
        PrintableString e_printableString;
        TeletexString e_teletexString;
        UniversalString e_universalString;
        BMPString e_bmpString;

        int l = 0;
        // Each case repeats the decode-side bound before writing, so a value built through a
        // setter cannot be encoded with length 0 or above 1024.
        switch (choiceIndex) {
            case UTF8_STRING_TAG:
                // Each setter accepts only its matching class, so this cast holds for values set
                // through the setters or decode.
                e_utf8String = (UTF8String) getElement();
                if ((e_utf8String.getLength() < (int) 1)
                        || (e_utf8String.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(buffer,
                            "utf8String.getLength()",
                            e_utf8String.getLength());
                }
                // The string is always written with its own universal tag (true), whatever the
                // caller passed for implicit.
                l += e_utf8String.encode(buffer, true);
                break;
            case PRINTABLE_STRING_TAG:
                e_printableString = (PrintableString) getElement();
                if ((e_printableString.getLength() < (int) 1)
                        || (e_printableString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(buffer,
                            "printableString.getLength()",
                            e_printableString.getLength());
                }
                l += e_printableString.encode(buffer, true);
                break;
            case TELETEX_STRING_TAG:
                e_teletexString = (TeletexString) getElement();
                if ((e_teletexString.getLength() < (int) 1)
                        || (e_teletexString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(buffer,
                            "teletexString.getLength()",
                            e_teletexString.getLength());
                }
                l += e_teletexString.encode(buffer, true);
                break;
            case UNIVERSAL_STRING_TAG:
                e_universalString = (UniversalString) getElement();
                if ((e_universalString.getLength() < (int) 1)
                        || (e_universalString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(buffer,
                            "universalString.getLength()",
                            e_universalString.getLength());
                }
                l += e_universalString.encode(buffer, true);
                break;
            case BMP_STRING_TAG:
                e_bmpString = (BMPString) getElement();
                if ((e_bmpString.getLength() < (int) 1)
                        || (e_bmpString.getLength() > (int) 1024)) {
                    throw new InvalidLengthException(buffer,
                            "bmpString.getLength()",
                            e_bmpString.getLength());
                }
                l += e_bmpString.encode(buffer, true);
                break;
            // Reached when no alternative was chosen; nothing has been written to the buffer yet.
            default:
                throw new ChoiceException();
        }
        return l;

    }
}
