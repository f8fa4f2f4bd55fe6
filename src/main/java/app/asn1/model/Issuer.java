package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bm;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class Issuer extends ao {
    public ObjectIdentifier oid;
    public bm value;

    public void clearFields() {
        oid = null;
        value = null;
    }

    public void a(z decoder, boolean withTag, int totalLen) throws l, IOException {
        if (withTag)
            totalLen = a(decoder, bw.a);
        clearFields();
        bd ei = new bd(decoder, totalLen);
        bu lenObj = new bu();

        // universal OBJECT IDENTIFIER
        if (!ei.a((short) 0, (short) 0, 6, lenObj, false))
            throw new bi(decoder);
        oid = new ObjectIdentifier();
        oid.a(decoder, true, lenObj.a);

        // value [0] EXPLICIT, optional
        if (ei.a((short) 128, (short) 32, 0, lenObj, true)) {
            value = new bm();
            value.a(decoder, true, lenObj.a);
        }
    }

    public int a(f buf, boolean withTag) throws l {
        int totalLen = 0;
        int len;

        if (value != null) {
            len = value.a(buf, true);
            totalLen += len + buf.a((short) 128, (short) 32, 0, len);
        }

        totalLen += oid.a(buf, true);

        if (withTag)
            totalLen += buf.a(bw.a, totalLen);

        return totalLen;
    }

    public Issuer() {
    }

    public Issuer(ObjectIdentifier oid, bm value) {
        this.oid = oid;
        this.value = value;
    }

    public Issuer(ObjectIdentifier oid) {
        this.oid = oid;
    }

    public Issuer(int[] oid, byte[] value) {
        this.oid = new ObjectIdentifier(oid);
        this.value = new bm(value);
    }

    public Issuer(int[] oid) {
        this.oid = new ObjectIdentifier(oid);
    }
}
