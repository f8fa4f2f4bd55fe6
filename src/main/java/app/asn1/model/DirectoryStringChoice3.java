/*
 * Wraps a CHOICE among UTF8String, PrintableString, TeletexString, UniversalString and BMPString,
 * and moves it to and from BER. The selected alternative is stored through setChoice as an index
 * from 1 to 5 plus the element, and typeName and encode switch on that index. On input the
 * universal tag of the next element decides the alternative; the input is then rewound so that the
 * string reads its own header. Lengths outside 1 to 64 are refused in both directions.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ASN1Exception;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;

/**
 * ASN.1 CHOICE: DirectoryStringChoice3
 * Alternatives: utf8_string, printable_string, teletex_string, universal_string, bmp_string
 */
public class DirectoryStringChoice3 extends ChoiceBase {

    /**
     * Internal choice indices, distinct from the universal tag numbers 12, 19, 20, 28 and 30 that
     * decode compares against.
     */
    public static final byte UTF8_STRING_TAG = 1;
    public static final byte PRINTABLE_STRING_TAG = 2;
    public static final byte TELETEX_STRING_TAG = 3;
    public static final byte UNIVERSAL_STRING_TAG = 4;
    public static final byte BMP_STRING_TAG = 5;


    public DirectoryStringChoice3() {
    }

    /**
     * Gives the name of the stored alternative; it returns UNDEFINED while choiceIndex holds
     * anything but 1 to 5, for example before any setter or decode has run.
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
        }

        return "UNDEFINED";
    }

    /**
     * Setters replace the current alternative by calling setChoice with their own index and apply
     * no bound, leaving the 1 to 64 check to encode.
     */
    public void setUtf8String(UTF8String utf8_string) {
        setChoice(UTF8_STRING_TAG, utf8_string);
    }

    public void setPrintableString(PrintableString printable_string) {
        setChoice(PRINTABLE_STRING_TAG, printable_string);
    }

    public void setTeletexString(TeletexString teletex_string) {
        setChoice(TELETEX_STRING_TAG, teletex_string);
    }

    public void setUniversalString(UniversalString universal_string) {
        setChoice(UNIVERSAL_STRING_TAG, universal_string);
    }

    public void setBmpString(BMPString bmp_string) {
        setChoice(BMP_STRING_TAG, bmp_string);
    }

    /**
     * The header read below belongs to the alternative itself, so the reading does not depend on
     * expl.
     */
    public void decode(BerDecoder d, boolean expl, int len)
            throws ASN1Exception, IOException {

        int ttmpLen = len;
        Tag cTag = new Tag();

        // Remembers the start of the header so that the peeked tag can be read again after
        // rewindInput.
        d.markInput(8);
        // The returned content length is passed on to the chosen string's decode; cTag now holds
        // the class, form and number to test.
        len = d.readHeader(cTag);

        // Universal primitive tags: 12 UTF8String, 19 PrintableString,
        // 20 TeletexString, 28 UniversalString, 30 BMPString
        if (cTag.matches((short) 0, (short) 0, 12)) {
            // The alternative decodes with its tag included, so the input must go back to the
            // header that was just consumed.
            d.rewindInput();
            AbstractStringValue utf8_string = new UTF8String();
            // The element must be registered before decoding because the call below goes through
            // element, not through the local variable.
            setChoice(UTF8_STRING_TAG, utf8_string);
            element.decode(d, true, len);
            // Enforced after the value is read: for example, a PrintableString of length 70
            // decodes and then raises IndexException.
            if (utf8_string.getLength() < 1 || utf8_string.getLength() > 64) {
                throw new IndexException(d, "utf8String.getLength()",
                        utf8_string.getLength());
            }
        } else if (cTag.matches((short) 0, (short) 0, 19)) {
            d.rewindInput();
            AbstractStringValue printable_string = new PrintableString();
            setChoice(PRINTABLE_STRING_TAG, printable_string);
            element.decode(d, true, len);
            if (printable_string.getLength() < 1 || printable_string.getLength() > 64) {
                throw new IndexException(d, "printableString.getLength()",
                        printable_string.getLength());
            }
        } else if (cTag.matches((short) 0, (short) 0, 20)) {
            d.rewindInput();
            AbstractStringValue teletex_string = new TeletexString();
            setChoice(TELETEX_STRING_TAG, teletex_string);
            element.decode(d, true, len);
            if (teletex_string.getLength() < 1 || teletex_string.getLength() > 64) {
                throw new IndexException(d, "teletexString.getLength()",
                        teletex_string.getLength());
            }
        } else if (cTag.matches((short) 0, (short) 0, 28)) {
            d.rewindInput();
            // Held as UniversalString and not as AbstractStringValue, but it follows the same set,
            // decode and bound steps.
            UniversalString universal_string = new UniversalString();
            setChoice(UNIVERSAL_STRING_TAG, universal_string);
            element.decode(d, true, len);
            if (universal_string.getLength() < 1 || universal_string.getLength() > 64) {
                throw new IndexException(d, "universalString.getLength()",
                        universal_string.getLength());
            }
        } else if (cTag.matches((short) 0, (short) 0, 30)) {
            d.rewindInput();
            AbstractStringValue bmp_string = new BMPString();
            setChoice(BMP_STRING_TAG, bmp_string);
            element.decode(d, true, len);
            if (bmp_string.getLength() < 1 || bmp_string.getLength() > 64) {
                throw new IndexException(d, "bmpString.getLength()",
                        bmp_string.getLength());
            }

        } else {
            // Tags outside the five universal primitive forms, such as a context-specific tag or a
            // constructed string, fail here with the tag that was read.
            throw new ChoiceException(d, cTag);
        }


    }

    /**
     * The result is the length reported by the single selected alternative's encode, which always
     * writes its own universal tag.
     */
    public int encode(EncodeBuffer e, boolean expl)
            throws ASN1Exception {

        int xLen = 0;


        switch (choiceIndex) {
            case UTF8_STRING_TAG: {
                UTF8String utf8_string = (UTF8String)getElement();
                // The bound is checked before the alternative's encode runs, mirroring the check
                // made after decode.
                if (utf8_string.getLength() < 1 ||
                        utf8_string.getLength() > 64) {
                    throw new IndexException(e, "utf8String.getLength()",
                            utf8_string.getLength());
                }
                // true makes the universal tag part of the output, which the tag test in decode
                // depends on.
                xLen += utf8_string.encode(e, true);
                break;

            }
            case PRINTABLE_STRING_TAG: {
                PrintableString printable_string = (PrintableString)getElement();
                if (printable_string.getLength() < 1 ||
                        printable_string.getLength() > 64) {
                    throw new IndexException(e, "printableString.getLength()",
                            printable_string.getLength());
                }
                xLen += printable_string.encode(e, true);
                break;

            }
            case TELETEX_STRING_TAG: {
                TeletexString teletex_string = (TeletexString)getElement();
                if (teletex_string.getLength() < 1 ||
                        teletex_string.getLength() > 64) {
                    throw new IndexException(e, "teletexString.getLength()",
                            teletex_string.getLength());
                }
                xLen += teletex_string.encode(e, true);
                break;

            }
            case UNIVERSAL_STRING_TAG: {
                UniversalString universal_string = (UniversalString)getElement();
                if (universal_string.getLength() < 1 ||
                        universal_string.getLength() > 64) {
                    throw new IndexException(e, "universalString.getLength()",
                            universal_string.getLength());
                }
                xLen += universal_string.encode(e, true);
                break;

            }
            case BMP_STRING_TAG: {
                BMPString bmp_string = (BMPString)getElement();
                if (bmp_string.getLength() < 1 ||
                        bmp_string.getLength() > 64) {
                    throw new IndexException(e, "bmpString.getLength()",
                            bmp_string.getLength());
                }
                xLen += bmp_string.encode(e, true);
                break;

            }

            default: {
                // No valid alternative is stored, for example on a freshly built object, so
                // nothing can be encoded.
                throw new ChoiceException();
            }
        }

        return xLen;
    }


}
