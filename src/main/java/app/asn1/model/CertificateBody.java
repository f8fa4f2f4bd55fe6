package app.asn1.model;

import java.io.IOException;

public class CertificateBody
    extends aaa.c.a.a.ao
{
    public EnumeratedValue serialNumber;
    public SortedSetOf2 signature;
    public Issuer issuer;
    public FirstTaggedType issuerUniqueId;
    public SetOfItems subjectUniqueId;
    public BmSequenceOf extensions;

    public CertificateBody()
    {
    }

    public CertificateBody(EnumeratedValue serialNumber, SortedSetOf2 signature, Issuer issuer, FirstTaggedType issuerUniqueId, SetOfItems subjectUniqueId, BmSequenceOf extensions)
    {
        this.serialNumber = serialNumber;
        this.signature = signature;
        this.issuer = issuer;
        this.issuerUniqueId = issuerUniqueId;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }

    public CertificateBody(EnumeratedValue serialNumber, SortedSetOf2 signature, Issuer issuer, BmSequenceOf extensions)
    {
        this.serialNumber = serialNumber;
        this.signature = signature;
        this.issuer = issuer;
        this.extensions = extensions;
    }

    public CertificateBody(long serialNumber, SortedSetOf2 signature, Issuer issuer, FirstTaggedType issuerUniqueId, SetOfItems subjectUniqueId, BmSequenceOf extensions)
    {
        this.serialNumber = new EnumeratedValue(serialNumber);
        this.signature = signature;
        this.issuer = issuer;
        this.issuerUniqueId = issuerUniqueId;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }

    public CertificateBody(long serialNumber, SortedSetOf2 signature, Issuer issuer, BmSequenceOf extensions)
    {
        this.serialNumber = new EnumeratedValue(serialNumber);
        this.signature = signature;
        this.issuer = issuer;
        this.extensions = extensions;
    }

    public void clearFields()
    {
        serialNumber = null;
        signature = null;
        issuer = null;
        issuerUniqueId = null;
        subjectUniqueId = null;
        extensions = null;
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        if (implicit)
            tag = a(decoder, aaa.c.a.a.bw.a);

        clearFields();
        aaa.c.a.a.bd i = new aaa.c.a.a.bd(decoder, tag);
        aaa.c.a.a.bu len = new aaa.c.a.a.bu();

        if (i.a((short)0x00, (short)0x00, 0x02, len, false)) {
            serialNumber = new EnumeratedValue();
            serialNumber.a(decoder, true, len.a);
            if (i.a((short)0x00, (short)0x20, 0x11, len, false)) {
                signature = new SortedSetOf2();
                signature.a(decoder, true, len.a);
                if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
                    issuer = new Issuer();
                    issuer.a(decoder, true, len.a);
                    if (i.a((short)0x80, (short)0x20, 0x00, len, true)) {
                        issuerUniqueId = new FirstTaggedType();
                        issuerUniqueId.a(decoder, false, len.a);
                    }
                    if (i.a((short)0x80, (short)0x20, 0x01, len, true)) {
                        subjectUniqueId = new SetOfItems();
                        subjectUniqueId.a(decoder, false, len.a);
                    }
                    if (i.a((short)0x00, (short)0x20, 0x11, len, false)) {
                        extensions = new BmSequenceOf();
                        extensions.a(decoder, true, len.a);
                    } else
                        throw new aaa.c.a.a.bi(decoder);
                } else
                    throw new aaa.c.a.a.bi(decoder);
            } else
                throw new aaa.c.a.a.bi(decoder);
        } else
            throw new aaa.c.a.a.bi(decoder);
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = 0;
        len += extensions.a(encoder, true);
        if (subjectUniqueId != null) {
            int tmp = subjectUniqueId.a(encoder, false);
            len += tmp + encoder.a((short)0x80, (short)0x20, 0x1, tmp);
        }
        if (issuerUniqueId != null) {
            int tmp = issuerUniqueId.a(encoder, false);
            len += tmp + encoder.a((short)0x80, (short)0x20, 0x0, tmp);
        }
        len += issuer.a(encoder, true);
        len += signature.a(encoder, true);
        len += serialNumber.a(encoder, true);
        if (implicit)
            len += encoder.a(aaa.c.a.a.bw.a, len);

        return len;
    }
}
