/*
 * Implements a CHOICE among five character-string types, each limited to 1 to 64 characters as
 * reported by getLength. Decoding peeks at the next header, rewinds, and lets the matching string
 * class decode its own tag; an unknown tag raises ChoiceException. Encoding switches on the stored
 * choice index, applies the same bound and writes the alternative with its own universal tag. The
 * setters, decode, typeName and encode all rely on the indices 1 to 5 defined by the constants.
 */
package app.asn1.model;

import app.asn1.real.AbstractStringValue;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UniversalString;
import app.asn1.real.UTF8String;

import java.io.IOException;

public class LongDirectoryString extends ChoiceBase {

    /**
     * These values are choice indices, not BER tag numbers. The setters and decode pass the same
     * numbers as literals, so changing a constant means changing those literals too.
     */
    public static final byte UTF8_TAG =  (byte) 1;
    public static final byte PRINTABLE_TAG =  (byte) 2;
    public static final byte TELETEX_TAG =  (byte) 3;
    public static final byte UNIVERSAL_TAG =  (byte) 4;
    public static final byte BMP_TAG =  (byte) 5;

    /**
     * Maps the current choice index to the alternative's field name and returns UNDEFINED for any
     * other index.
     */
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
            default:
                return "UNDEFINED";
        }
    }

    /**
     * The setters store the element without checking its length; the 1 to 64 bound is enforced
     * only when encode runs.
     */
    public void setUtf8String(UTF8String val) {
        setChoice(1, val);
    }

    public void setPrintableString(PrintableString val) {
        setChoice(2, val);
    }

    public void setTeletexString(TeletexString val) {
        setChoice(3, val);
    }

    public void setUniversalString(UniversalString val) {
        setChoice(4, val);
    }

    public void setBmpString(BMPString val) {
        setChoice(5, val);
    }

    /**
     * decodeTag is not consulted because a CHOICE carries no tag of its own, so the header read
     * here always belongs to the chosen alternative. The incoming tagLen is replaced by the length
     * read from that header.
     */
    public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
        Tag tag = new Tag();

        // The input is marked before the header is peeked so that rewindInput can return to the
        // start of that header.
        dec.markInput(8);
        tagLen = dec.readHeader(tag);

        // Primitive universal tag 12 is UTF8String; the later branches test 19 PrintableString, 20
        // TeletexString, 28 UniversalString and 30 BMPString.
        if (tag.matches((short) 0, (short) 0, 12)) {
            // Rewinding lets the string class read its own tag, since it is decoded with decodeTag
            // true.
            dec.rewindInput();
            AbstractStringValue val = new UTF8String();
            setChoice(1, val);
            element.decode(dec, true, tagLen);

            // The choice is set before this check, so a string of 0 or 65 characters leaves the
            // rejected value stored when IndexException propagates.
            if ((val.getLength() < 1) || (val.getLength() > 64)) {
                throw new IndexException(dec, "utf8String.getLength()", val.getLength());
            }
        } else if (tag.matches((short) 0, (short) 0, 19)) {
            dec.rewindInput();
            AbstractStringValue val = new PrintableString();
            setChoice(2, val);
            element.decode(dec, true, tagLen);

            if ((val.getLength() < 1) || (val.getLength() > 64)) {
                throw new IndexException(dec, "printableString.getLength()", val.getLength());
            }
        } else if (tag.matches((short) 0, (short) 0, 20)) {
            dec.rewindInput();
            AbstractStringValue val = new TeletexString();
            setChoice(3, val);
            element.decode(dec, true, tagLen);

            if ((val.getLength() < 1) || (val.getLength() > 64)) {
                throw new IndexException(dec, "teletexString.getLength()", val.getLength());
            }
        } else if (tag.matches((short) 0, (short) 0, 28)) {
            dec.rewindInput();
            UniversalString val = new UniversalString();
            setChoice(4, val);
            element.decode(dec, true, tagLen);

            if ((val.getLength() < 1) || (val.getLength() > 64)) {
                throw new IndexException(dec, "universalString.getLength()", val.getLength());
            }
        } else if (tag.matches((short) 0, (short) 0, 30)) {
            dec.rewindInput();
            AbstractStringValue val = new BMPString();
            setChoice(5, val);
            element.decode(dec, true, tagLen);

            if ((val.getLength() < 1) || (val.getLength() > 64)) {
                throw new IndexException(dec, "bmpString.getLength()", val.getLength());
            }
        } else {
            // Any other tag ends up here, including constructed forms of these five numbers,
            // because each test requires the primitive form.
            throw new ChoiceException(dec, tag);
        }
    }

    /**
     * encodeTag is not consulted: each alternative is always written with its own universal tag,
     * and the return value counts that full encoding.
     */
    public int encode(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
        int len = 0;

        switch (choiceIndex) {
            case UTF8_TAG: {
                // The cast assumes the element was stored through the matching setter or by
                // decode; an element of another class would throw ClassCastException here.
                UTF8String val = (UTF8String) getElement();

                // The same bound as in decode, so values built in code are held to it too. For
                // example, an empty string or one of 65 characters throws IndexException before
                // any bytes are written.
                if ((val.getLength() < 1) || (val.getLength() > 64)) {
                    throw new IndexException(buf, "utf8String.getLength()", val.getLength());
                }

                len += val.encode(buf, true);
                break;
            }
            case PRINTABLE_TAG: {
                // Same pattern for PrintableString: cast, check 1 to 64, then write with its own
                // tag.
                PrintableString val = (PrintableString) getElement();

                if ((val.getLength() < 1) || (val.getLength() > 64)) {
                    throw new IndexException(buf, "printableString.getLength()", val.getLength());
                }

                len += val.encode(buf, true);
                break;
            }
            case TELETEX_TAG: {
                // TeletexString follows the same cast, bound check and write sequence.
                TeletexString val = (TeletexString) getElement();

                if ((val.getLength() < 1) || (val.getLength() > 64)) {
                    throw new IndexException(buf, "teletexString.getLength()", val.getLength());
                }

                len += val.encode(buf, true);
                break;
            }
            case UNIVERSAL_TAG: {
                // UniversalString follows the same cast, bound check and write sequence.
                UniversalString val = (UniversalString) getElement();

                if ((val.getLength() < 1) || (val.getLength() > 64)) {
                    throw new IndexException(buf, "universalString.getLength()", val.getLength());
                }

                len += val.encode(buf, true);
                break;
            }
            case BMP_TAG: {
                // BMPString follows the same cast, bound check and write sequence.
                BMPString val = (BMPString) getElement();

                if ((val.getLength() < 1) || (val.getLength() > 64)) {
                    throw new IndexException(buf, "bmpString.getLength()", val.getLength());
                }

                len += val.encode(buf, true);
                break;
            }
            default:
                // Reached when no alternative has been chosen or the index is outside 1 to 5.
                // Unlike decode, no buffer or tag is passed to the exception here.
                throw new ChoiceException();
        }

        return len;
    }
}
