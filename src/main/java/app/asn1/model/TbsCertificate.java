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

public class TbsCertificate extends ao{
    public IntegerEnum version;
    public OptionalPairSequence signature;
    public NameChoice issuer;
    public TimeChoice notBefore;
    public TimeChoice notAfter; //range UTCTime[23],GenerailizedTime[24]
    public H8Sequence subjectUniqueId;
    public ElementList2 extensions;

    public void clearFields() {
        version = null;
        signature = null;
        issuer = null;
        notBefore = null;
        notAfter = null;
        subjectUniqueId = null;
        extensions = null;
    }

    public void a(z decoder, boolean withTag, int totalLen) throws l, IOException {
        if (withTag)
            totalLen = a(decoder, bw.a);
        clearFields();
        bd ei = new bd(decoder, totalLen);
        bu lenObj = new bu();

        // version OPTIONAL (universal INTEGER)
        if (ei.a((short) 0, (short) 0, 2, lenObj, false)) {
            version = new IntegerEnum();
            version.a(decoder, true, lenObj.a);
        }

        // universal constructed SEQUENCE
        if (!ei.a((short) 0, (short) 32, 16, lenObj, false))
            throw new bi(decoder);
        signature = new OptionalPairSequence();
        signature.a(decoder, true, lenObj.a);

        if (!ei.a((short) 0, (short) 32, 16, lenObj, false))
            throw new bi(decoder);
        issuer = new NameChoice();
        issuer.a(decoder, true, lenObj.a);

        // UTCTime (23) or GeneralizedTime (24)
        if (ei.a()) throw new bi(decoder);
        bw tag = decoder.char_();
        if (!tag.a((short) 0, (short) 0, 23) &&
                !tag.a((short) 0, (short) 0, 24))
            throw new bi(decoder);
        notBefore = new TimeChoice();
        notBefore.a(decoder, true, lenObj.a);

        if (!ei.a()) {
            tag = decoder.char_();
            if (tag.a((short) 0, (short) 0, 23) ||
                    tag.a((short) 0, (short) 0, 24)) {
                notAfter = new TimeChoice();
                notAfter.a(decoder, true, lenObj.a);
            }
        }

        // subjectUniqueId OPTIONAL
        if (ei.a((short) 0, (short) 32, 16, lenObj, false)) {
            subjectUniqueId = new H8Sequence();
            subjectUniqueId.a(decoder, true, lenObj.a);
        }

        // extensions [0] EXPLICIT, optional
        if (ei.a((short) 128, (short) 32, 0, lenObj, true)) {
            extensions = new ElementList2();
            extensions.a(decoder, true, lenObj.a);
        }
    }

    public int a(f buf, boolean withTag) throws l {
        int totalLen = 0;
        int len;

        if (extensions != null) {
            len = extensions.a(buf, true);
            totalLen += len + buf.a((short) 128, (short) 32, 0, len);
        }

        if (subjectUniqueId != null)
            totalLen += subjectUniqueId.a(buf, true);

        if (notAfter != null)
            totalLen += notAfter.a(buf, true);

        totalLen += notBefore.a(buf, true);
        totalLen += issuer.a(buf, true);
        totalLen += signature.a(buf, true);

        if (version != null)
            totalLen += version.a(buf, true);

        if (withTag)
            totalLen += buf.a(bw.a, totalLen);

        return totalLen;
    }

    public TbsCertificate() {}

    public TbsCertificate(
            IntegerEnum version,
            OptionalPairSequence signature,
            NameChoice issuer,
            TimeChoice notBefore,
            TimeChoice notAfter,
            H8Sequence subjectUniqueId,
            ElementList2 extensions)
    {
        this.version = version;
        this.signature = signature;
        this.issuer = issuer;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }

    public TbsCertificate(OptionalPairSequence signature, NameChoice issuer, TimeChoice notBefore) {
        this.signature = signature;
        this.issuer = issuer;
        this.notBefore = notBefore;
    }

    public TbsCertificate(
            long version,
            OptionalPairSequence signature,
            NameChoice issuer,
            TimeChoice notBefore,
            TimeChoice notAfter,
            H8Sequence subjectUniqueId,
            ElementList2 extensions)
    {
        this.version = new IntegerEnum(version);
        this.signature = signature;
        this.issuer = issuer;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }
}
