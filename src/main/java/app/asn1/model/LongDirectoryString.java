package app.asn1.model;

import app.asn1.real.AbstractStringValue;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BmpString;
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

    public static final byte UTF8_TAG =  (byte) 1;
    public static final byte PRINTABLE_TAG =  (byte) 2;
    public static final byte TELETEX_TAG =  (byte) 3;
    public static final byte UNIVERSAL_TAG =  (byte) 4;
    public static final byte BMP_TAG =  (byte) 5;

    public String typeName() {
        switch (choice) {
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

    public void setUtf8String(UTF8String val) {
        select(1, val);
    }

    public void setPrintableString(PrintableString val) {
        select(2, val);
    }

    public void setTeletexString(TeletexString val) {
        select(3, val);
    }

    public void setUniversalString(UniversalString val) {
        select(4, val);
    }

    public void setBmpString(BmpString val) {
        select(5, val);
    }

    public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
        Tag tag = new Tag();

        dec.setLimit(8);
        tagLen = dec.readHeader(tag);

        if (tag.matches((short) 0, (short) 0, 12)) {
            dec.markStart();
            AbstractStringValue val = new UTF8String();
            select(1, val);
            element.decode(dec, true, tagLen);

            if ((val.length() < 1) || (val.length() > 64)) {
                throw new IndexException(dec, "utf8String.getLength()", val.length());
            }
        } else if (tag.matches((short) 0, (short) 0, 19)) {
            dec.markStart();
            AbstractStringValue val = new PrintableString();
            select(2, val);
            element.decode(dec, true, tagLen);

            if ((val.length() < 1) || (val.length() > 64)) {
                throw new IndexException(dec, "printableString.getLength()", val.length());
            }
        } else if (tag.matches((short) 0, (short) 0, 20)) {
            dec.markStart();
            AbstractStringValue val = new TeletexString();
            select(3, val);
            element.decode(dec, true, tagLen);

            if ((val.length() < 1) || (val.length() > 64)) {
                throw new IndexException(dec, "teletexString.getLength()", val.length());
            }
        } else if (tag.matches((short) 0, (short) 0, 28)) {
            dec.markStart();
            UniversalString val = new UniversalString();
            select(4, val);
            element.decode(dec, true, tagLen);

            if ((val.length() < 1) || (val.length() > 64)) {
                throw new IndexException(dec, "universalString.getLength()", val.length());
            }
        } else if (tag.matches((short) 0, (short) 0, 30)) {
            dec.markStart();
            AbstractStringValue val = new BmpString();
            select(5, val);
            element.decode(dec, true, tagLen);

            if ((val.length() < 1) || (val.length() > 64)) {
                throw new IndexException(dec, "bmpString.getLength()", val.length());
            }
        } else {
            throw new ChoiceException(dec, tag);
        }
    }

    public int measure(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
        int len = 0;

        switch (choice) {
            case UTF8_TAG: {
                UTF8String val = (UTF8String) getSelected();

                if ((val.length() < 1) || (val.length() > 64)) {
                    throw new IndexException(buf, "utf8String.getLength()", val.length());
                }

                len += val.measure(buf, true);
                break;
            }
            case PRINTABLE_TAG: {
                PrintableString val = (PrintableString) getSelected();

                if ((val.length() < 1) || (val.length() > 64)) {
                    throw new IndexException(buf, "printableString.getLength()", val.length());
                }

                len += val.measure(buf, true);
                break;
            }
            case TELETEX_TAG: {
                TeletexString val = (TeletexString) getSelected();

                if ((val.length() < 1) || (val.length() > 64)) {
                    throw new IndexException(buf, "teletexString.getLength()", val.length());
                }

                len += val.measure(buf, true);
                break;
            }
            case UNIVERSAL_TAG: {
                UniversalString val = (UniversalString) getSelected();

                if ((val.length() < 1) || (val.length() > 64)) {
                    throw new IndexException(buf, "universalString.getLength()", val.length());
                }

                len += val.measure(buf, true);
                break;
            }
            case BMP_TAG: {
                BmpString val = (BmpString) getSelected();

                if ((val.length() < 1) || (val.length() > 64)) {
                    throw new IndexException(buf, "bmpString.getLength()", val.length());
                }

                len += val.measure(buf, true);
                break;
            }
            default:
                throw new ChoiceException();
        }

        return len;
    }
}
