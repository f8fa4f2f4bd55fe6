/*
 * Models a four-element SEQUENCE, read and written in the fixed order OCTET STRING, nested
 * SEQUENCE, INTEGER, nested SEQUENCE, with every element required. decode checks each element's
 * universal tag before decoding it into a new object and stops at the first mismatch. encode
 * writes the fields last to first and adds the outer header at the end.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.OctetString;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

public class QuadSequence extends Asn1Type {
    public OctetString serial;
    public OptionalPairSequence issuer;
    public IntegerValue validity;
    public OptionalPairSequence subject;

    public void clearFields() {
        serial = null;
        issuer = null;
        validity = null;
        subject = null;
    }

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        // The length comes from the outer header only when explicitTag is true. clearFields runs
        // first, so a failed decode keeps only the fields read before the failure.
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        // Universal primitive tag 4 is OCTET STRING.
        if (!it.matchTag((short) 0, (short) 0, 4, fieldLen, false)) throw new UnexpectedTagException(dec);
        serial = new OctetString();
        serial.decode(dec, true, fieldLen.value);
        // Form 32 is the constructed encoding a SEQUENCE uses. issuer and subject are checked the
        // same way, and each decodes its own header because explicitTag is true.
        if (!it.matchTag((short) 0, (short) 32, 16, fieldLen, false)) throw new UnexpectedTagException(dec);
        issuer = new OptionalPairSequence();
        issuer.decode(dec, true, fieldLen.value);
        // Universal primitive tag 2 is INTEGER.
        if (!it.matchTag((short) 0, (short) 0, 2, fieldLen, false)) throw new UnexpectedTagException(dec);
        validity = new IntegerValue();
        validity.decode(dec, true, fieldLen.value);
        if (!it.matchTag((short) 0, (short) 32, 16, fieldLen, false)) throw new UnexpectedTagException(dec);
        subject = new OptionalPairSequence();
        subject.decode(dec, true, fieldLen.value);
    }

    /**
     * No field is null-checked, so all four must be set. For example, if subject, validity, issuer
     * and serial return 10, 3, 12 and 6 bytes, totalLen is 31 before the SEQUENCE header is added.
     */
    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        totalLen += subject.encode(enc, true);
        totalLen += validity.encode(enc, true);
        totalLen += issuer.encode(enc, true);
        totalLen += serial.encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public QuadSequence() { }
    public QuadSequence(OctetString serial,
                        OptionalPairSequence issuer,
                        IntegerValue validity,
                        OptionalPairSequence subject) {
        this.serial = serial; this.issuer = issuer;this.validity = validity; this.subject = subject;
    }
    /**
     * Wraps the raw bytes in an OctetString and the long in an IntegerValue; the two nested
     * sequences are stored as given.
     */
    public QuadSequence(byte[] serial_0,
                        OptionalPairSequence issuer,
                        long validity_1,
                        OptionalPairSequence subject) {
        this.serial = new OctetString(serial_0); this.issuer = issuer;
        this.validity = new IntegerValue(validity_1); this.subject = subject;
    }
}
