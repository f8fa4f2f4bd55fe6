package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class Validity
    extends ao
{
    public TimeChoice notBefore;
    public TimeChoice notAfter;

    public void clearFields() {
        notBefore = null;
        notAfter = null;
    }

    @Override
    public void a(z dec, boolean withTag, int totalLen)
        throws l,
               IOException
    {
        if (withTag)
            totalLen = a(dec, bw.a);
        clearFields();
        bd ei = new bd(dec, totalLen);
        bu lenObj = new bu();

        // notBefore Time: UTCTime (23) or GeneralizedTime (24)
        if (ei.a()) throw new bi(dec);
        bw tag = dec.char_();
        if (!tag.a((short) 0, (short) 0, 23) &&
            !tag.a((short) 0, (short) 0, 24))
            throw new bi(dec);
        notBefore = new TimeChoice();
        notBefore.a(dec, true, lenObj.a);

        // notAfter Time
        if (ei.a()) throw new bi(dec);
        tag = dec.char_();
        if (!tag.a((short) 0, (short) 0, 23) &&
            !tag.a((short) 0, (short) 0, 24))
            throw new bi(dec);
        notAfter = new TimeChoice();
        notAfter.a(dec, true, lenObj.a);
    }

    @Override
    public int a(f enc, boolean withTag)
        throws l
    {
        int totalLen = 0;
        totalLen += notAfter.a(enc, true);

        totalLen += notBefore.a(enc, true);

        if (withTag)
            totalLen += enc.a(bw.a, totalLen);

        return totalLen;
    }

    public Validity() {}

    public Validity(TimeChoice notBefore, TimeChoice notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }
}
