/*
 * Models a SEQUENCE whose elements, in order, are an optional INTEGER, two required SEQUENCEs, a
 * required time, an optional time, an optional SEQUENCE and an optional explicit context tag [0].
 * It converts that SEQUENCE to and from BER. decode walks an ElementIterator, using matchTag for
 * fixed tags and readNewTag where either UTCTime (23) or GeneralizedTime (24) is allowed. Missing
 * required elements raise UnexpectedTagException. encode writes the fields in reverse, skips
 * optional ones that are null, and adds the SEQUENCE header last.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class TbsCertificate extends Asn1Type{
    /**
     * Optional; left null when the first element is not a universal INTEGER, and then omitted on
     * encode.
     */
    public IntegerEnum version;
    public OptionalPairSequence signature;
    public NameChoice issuer;
    /**
     * Required; its tag must be UTCTime (23) or GeneralizedTime (24).
     */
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

    public void decode(BerDecoder decoder, boolean withTag, int totalLen) throws ASN1Exception, IOException {
        if (withTag)
            totalLen = readTagLength(decoder, Tag.SEQUENCE);
        clearFields();
        ElementIterator ei = new ElementIterator(decoder, totalLen);
        BerLength lenObj = new BerLength();

        // version OPTIONAL (universal INTEGER)
        if (ei.matchTag((short) 0, (short) 0, 2, lenObj, false)) {
            version = new IntegerEnum();
            version.decode(decoder, true, lenObj.value);
        }

        // universal constructed SEQUENCE
        if (!ei.matchTag((short) 0, (short) 32, 16, lenObj, false))
            throw new UnexpectedTagException(decoder);
        signature = new OptionalPairSequence();
        signature.decode(decoder, true, lenObj.value);

        // The issuer must arrive under a universal constructed SEQUENCE tag.
        if (!ei.matchTag((short) 0, (short) 32, 16, lenObj, false))
            throw new UnexpectedTagException(decoder);
        issuer = new NameChoice();
        issuer.decode(decoder, true, lenObj.value);

        // UTCTime (23) or GeneralizedTime (24)
        if (ei.atEnd()) throw new UnexpectedTagException(decoder);
        // The end check above has to come first because this tag is read directly with readNewTag
        // rather than through matchTag.
        Tag tag = decoder.readNewTag();
        if (!tag.matches((short) 0, (short) 0, 23) &&
                !tag.matches((short) 0, (short) 0, 24))
            throw new UnexpectedTagException(decoder);
        notBefore = new TimeChoice();
        notBefore.decode(decoder, true, lenObj.value);

        // A second time value is optional. If nothing remains or the next tag is neither 23 nor
        // 24, notAfter stays null and decoding moves on to the optional SEQUENCE check.
        if (!ei.atEnd()) {
            tag = decoder.readNewTag();
            if (tag.matches((short) 0, (short) 0, 23) ||
                    tag.matches((short) 0, (short) 0, 24)) {
                notAfter = new TimeChoice();
                notAfter.decode(decoder, true, lenObj.value);
            }
        }

        // subjectUniqueId OPTIONAL
        if (ei.matchTag((short) 0, (short) 32, 16, lenObj, false)) {
            subjectUniqueId = new H8Sequence();
            subjectUniqueId.decode(decoder, true, lenObj.value);
        }

        // extensions [0] EXPLICIT, optional
        if (ei.matchTag((short) 128, (short) 32, 0, lenObj, true)) {
            // True is passed only for this explicit [0] wrapper; if it does not match, extensions
            // stays null.
            extensions = new ElementList2();
            extensions.decode(decoder, true, lenObj.value);
        }
    }

    public int encode(EncodeBuffer buf, boolean withTag) throws ASN1Exception {
        int totalLen = 0;
        int len;

        // The [0] wrapper header is written after its content so that it can carry the length len;
        // totalLen gains both the content length and the header's own bytes.
        if (extensions != null) {
            len = extensions.encode(buf, true);
            totalLen += len + buf.writeHeader((short) 128, (short) 32, 0, len);
        }

        if (subjectUniqueId != null)
            totalLen += subjectUniqueId.encode(buf, true);

        if (notAfter != null)
            totalLen += notAfter.encode(buf, true);

        // These three are encoded without null checks. The three-argument constructor sets exactly
        // these, so an instance built that way still encodes.
        totalLen += notBefore.encode(buf, true);
        totalLen += issuer.encode(buf, true);
        totalLen += signature.encode(buf, true);

        if (version != null)
            totalLen += version.encode(buf, true);

        if (withTag)
            totalLen += buf.writeHeader(Tag.SEQUENCE, totalLen);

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

    /**
     * Sets only the required fields; version, notAfter, subjectUniqueId and extensions stay null
     * and are skipped by encode.
     */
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
        // Wraps the numeric version in IntegerEnum, so an instance built this way always emits a
        // version element on encode.
        this.version = new IntegerEnum(version);
        this.signature = signature;
        this.issuer = issuer;
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        this.subjectUniqueId = subjectUniqueId;
        this.extensions = extensions;
    }
}
