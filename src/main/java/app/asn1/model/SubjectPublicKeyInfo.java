package app.asn1.model;

import app.asn1.real.a9;
import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class SubjectPublicKeyInfo
    extends ao
{
    public ObjectIdentifier oid;
     public a9 parameters;

    public void clearFields() {
        oid = null;
        parameters = null;
    }

    public void a(z dec, boolean withTag, int totalLen)
        throws l, 
               IOException
    {
        if (withTag)
            totalLen = a(dec, bw.a);
        clearFields();
        bd ei = new bd(dec, totalLen);
        bu lenObj = new bu();

        // oid
        if (!ei.a((short) 0, (short) 0, 6, lenObj, false))
            throw new bi(dec);
        oid = new ObjectIdentifier();
        oid.a(dec, true, lenObj.a);

        if (ei.a()) throw new bi(dec);
            parameters = new a9();
            parameters.a(dec, true, 0);

    }

    @Override
    public int a(f enc, boolean withTag)
        throws l
    {
        int totalLen = 0;

         totalLen += parameters.a(enc, true);

        totalLen += oid.a(enc, true);

        if (withTag)
            totalLen += enc.a(bw.a, totalLen);

        return totalLen;
    }

    public SubjectPublicKeyInfo() {}

    public SubjectPublicKeyInfo(
             ObjectIdentifier oid, a9 parameters) {
        this.oid = oid;
         this.parameters = parameters;
    }

    public SubjectPublicKeyInfo(
             int[] oid, a9 parameters) {
        this.oid = new ObjectIdentifier(oid);
         this.parameters = parameters;
    }
}
