/*
 * Models a SEQUENCE of a required OCTET STRING header, an optional GeneralizedTime and an optional
 * nested SEQUENCE, in that order. Decode resets the fields and checks each tag once, in sequence
 * order; only a missing header is an error, and absent optional parts stay null. Encode writes the
 * present fields last to first and then the SEQUENCE header, so header must be non-null before
 * encoding.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.DecodeError;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.GeneralizedTime;
import app.asn1.real.Tag;

import java.io.IOException;

public class OptionalSequence2 extends Asn1Type {

    public DefaultOctetString header;
    public GeneralizedTime algorithm;
    public IdentifierContentSequence extra;

    public void clearFields() {
        header = null;
        algorithm = null;
        extra = null;
    }

    public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
        if (decodeTag) {
            tagLen = readTagLength(dec, Tag.SEQUENCE);
        }

        // Optional fields are assigned only when their tag is found, so without this reset a
        // reused object could keep values from an earlier decode.
        clearFields();

        ElementIterator iter = new ElementIterator(dec, tagLen);
        BerLength len = new BerLength();

        // Primitive universal tag 4, OCTET STRING.
        if (iter.matchTag((short) 0, (short) 0, 4, len, false)) {
            this.header = new DefaultOctetString();
            this.header.decode(dec, true, len.value);
        } else {
            throw new DecodeError(dec);
        }

        // Tag 24 is GeneralizedTime. When the next element has a different tag, this field stays
        // null and the nested SEQUENCE check comes next.
        if (iter.matchTag((short) 0, (short) 0, 24, len, false)) {
            this.algorithm = new GeneralizedTime(true);
            this.algorithm.decode(dec, true, len.value);
        }

        // Constructed universal tag 16, SEQUENCE.
        if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
            this.extra = new IdentifierContentSequence();
            this.extra.decode(dec, true, len.value);
        }
    }

    public int encode(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
        int len = 0;

        // Null optional fields are skipped, so they add neither bytes nor length.
        if (extra != null) {
            len = len + extra.encode(buf, true);
        }

        if (algorithm != null) {
            len = len + algorithm.encode(buf, true);
        }

        // Written after the optional fields, in line with their reverse order; a null header
        // throws NullPointerException here.
        len = len + header.encode(buf, true);

        if (encodeTag) {
            len += buf.writeHeader(Tag.SEQUENCE, len);
        }

        return len;
    }

    public OptionalSequence2() {
    }

    public OptionalSequence2(DefaultOctetString header, GeneralizedTime algorithm, IdentifierContentSequence extra) {
        this.header = header;
        this.algorithm = algorithm;
        this.extra = extra;
    }

    public OptionalSequence2(DefaultOctetString header) {
        this.header = header;
    }

    /**
     * Always creates both wrappers, so algorithm is present through this form; use the
     * one-argument or typed constructor to leave it out.
     */
    public OptionalSequence2(byte[] header, String algorithm, IdentifierContentSequence extra) {
        this.header = new DefaultOctetString(header);
        this.algorithm = new GeneralizedTime(algorithm);
        this.extra = extra;
    }

    /**
     * Leaves algorithm and extra null, so encode writes only the header inside the SEQUENCE.
     */
    public OptionalSequence2(byte[] header) {
        this.header = new DefaultOctetString(header);
    }
}
