package app.asn1.model;

import java.io.IOException;

public class SignerIdentifier
    extends aaa.c.a.a.bj
{

    public static final byte ISSUER_SERIAL_TAG = 1;
    public static final byte SUBJECT_KEY_TAG = 2;

    public SignerIdentifier()
    {
    }

    public String r()
    {
        switch (dq) {
        case ISSUER_SERIAL_TAG: return "issuerAndSerialNumber";
        case SUBJECT_KEY_TAG: return "subjectKeyIdentifier";
        }
        return "UNDEFINED";
    }

    public void setIssuerAndSerialNumber(KeyAndParams issuerAndSerialNumber) {
        a(ISSUER_SERIAL_TAG, issuerAndSerialNumber);
    }

    public void setSubjectKeyIdentifier(DefaultOctetString subjectKeyIdentifier) {
        a(SUBJECT_KEY_TAG, subjectKeyIdentifier);
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        // read the tag ahead to pick the alternative
        aaa.c.a.a.bw t = new aaa.c.a.a.bw();
        decoder.do__2(8);
        int len = decoder.do__3(t);

        if (t.a((short)0x00, (short)0x20, 0x10)) {
            decoder.for__2();
            a(ISSUER_SERIAL_TAG, new KeyAndParams());
            dp.a(decoder, true, len);
        } else
        if (t.a((short)0x80, (short)0x20, 0x0)) {
            a(SUBJECT_KEY_TAG, new DefaultOctetString());
            dp.a(decoder, true, len);
        } else {
            throw new aaa.c.a.a.i(decoder, t);
        }
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = 0;
        switch (dq) {

        case ISSUER_SERIAL_TAG:
            len += ((KeyAndParams) s())
                        .a(encoder, true);
            break;

        case SUBJECT_KEY_TAG:
            int tmp1 = ((DefaultOctetString) s())
                        .a(encoder, true);
            len += tmp1;
            len += encoder.a((short)0x80, (short)0x20, 0x0, tmp1);
            break;

        default:
            throw new aaa.c.a.a.i();
        }

        return len;
    }

}
