package app.asn1.model;

import java.io.IOException;

public class DirectoryString
    extends aaa.c.a.a.bj
{
    public static final byte UTF8_TAG = 1;
    public static final byte PRINTABLE_TAG = 2;
    public static final byte TELETEX_TAG = 3;
    public static final byte UNIVERSAL_TAG = 4;
    public static final byte BMP_TAG = 5;

    public DirectoryString()
    {
    }

    public String r()
    {
        switch (dq) {
        case UTF8_TAG: return "utf8String";
        case PRINTABLE_TAG: return "printableString";
        case TELETEX_TAG: return "teletexString";
        case UNIVERSAL_TAG: return "universalString";
        case BMP_TAG: return "bmpString";
        }
        return "UNDEFINED";
    }

    public void setUtf8String(aaa.c.a.a.d utf8String) {
        a(UTF8_TAG, utf8String);
    }

    public void setPrintableString(aaa.c.a.a.a8 printableString) {
        a(PRINTABLE_TAG, printableString);
    }

    public void setTeletexString(aaa.c.a.a.br teletexString) {
        a(TELETEX_TAG, teletexString);
    }

    public void setUniversalString(aaa.c.a.a.ae universalString) {
        a(UNIVERSAL_TAG, universalString);
    }

    public void setBmpString(aaa.c.a.a.be bmpString) {
        a(BMP_TAG, bmpString);
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        // read the tag ahead to pick the alternative
        aaa.c.a.a.bw t = new aaa.c.a.a.bw();
        decoder.do__2(8);
        int len = decoder.do__3(t);

        if (t.a((short)0x00, (short)0x00, 0x0c)) {
            decoder.for__2();
            aaa.c.a.a.q tmp = new aaa.c.a.a.d();
            a(UTF8_TAG, tmp);
            dp.a(decoder, true, len);
            if (tmp.a() < 1)
                throw new aaa.c.a.a.ba(decoder, "utf8String.getLength()", tmp.a());
        } else
        if (t.a((short)0x00, (short)0x00, 0x13)) {
            decoder.for__2();
            aaa.c.a.a.q tmp = new aaa.c.a.a.a8();
            a(PRINTABLE_TAG, tmp);
            dp.a(decoder, true, len);
            if (tmp.a() < 1)
                throw new aaa.c.a.a.ba(decoder, "printableString.getLength()", tmp.a());
        } else
        if (t.a((short)0x00, (short)0x00, 0x14)) {
            decoder.for__2();
            aaa.c.a.a.q tmp = new aaa.c.a.a.br();
            a(TELETEX_TAG, tmp);
            dp.a(decoder, true, len);
            if (tmp.a() < 1)
                throw new aaa.c.a.a.ba(decoder, "teletexString.getLength()", tmp.a());
        } else
        if (t.a((short)0x00, (short)0x00, 0x1c)) {
            decoder.for__2();
            aaa.c.a.a.ae tmp = new aaa.c.a.a.ae();
            a(UNIVERSAL_TAG, tmp);
            dp.a(decoder, true, len);
            if (tmp.a() < 1)
                throw new aaa.c.a.a.ba(decoder, "universalString.getLength()", tmp.a());
        } else
        if (t.a((short)0x00, (short)0x00, 0x1e)) {
            decoder.for__2();
            aaa.c.a.a.q tmp = new aaa.c.a.a.be();
            a(BMP_TAG, tmp);
            dp.a(decoder, true, len);
            if (tmp.a() < 1)
                throw new aaa.c.a.a.ba(decoder, "bmpString.getLength()", tmp.a());
        } else {
            throw new aaa.c.a.a.i(decoder, t);
        }
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = 0;
        switch (dq) {

        case UTF8_TAG:
            aaa.c.a.a.d tmp1 = (aaa.c.a.a.d) s();
            if ((tmp1).a() < 1)
                throw new aaa.c.a.a.ba(encoder, "utf8String.getLength()", (tmp1).a());
            len += (tmp1).a(encoder, true);
            break;

        case PRINTABLE_TAG:
            aaa.c.a.a.a8 tmp2 = (aaa.c.a.a.a8) s();
            if ((tmp2).a() < 1)
                throw new aaa.c.a.a.ba(encoder, "printableString.getLength()", (tmp2).a());
            len += (tmp2).a(encoder, true);
            break;

        case TELETEX_TAG:
            aaa.c.a.a.br tmp3 = (aaa.c.a.a.br) s();
            if ((tmp3).a() < 1)
                throw new aaa.c.a.a.ba(encoder, "teletexString.getLength()", (tmp3).a());
            len += (tmp3).a(encoder, true);
            break;

        case UNIVERSAL_TAG:
            aaa.c.a.a.ae tmp4 = (aaa.c.a.a.ae) s();
            if ((tmp4).a() < 1)
                throw new aaa.c.a.a.ba(encoder, "universalString.getLength()", (tmp4).a());
            len += (tmp4).a(encoder, true);
            break;

        case BMP_TAG:
            aaa.c.a.a.be tmp5 = (aaa.c.a.a.be) s();
            if ((tmp5).a() < 1)
                throw new aaa.c.a.a.ba(encoder, "bmpString.getLength()", (tmp5).a());
            len += (tmp5).a(encoder, true);
            break;

        default:
            throw new aaa.c.a.a.i();
        }

        return len;
    }

}
