/*
 * Reads and writes a SEQUENCE of three fields under constructed context tags [0], [1] and [2]. The
 * context tag takes the place of each field's own SEQUENCE header. decode tries the tags in
 * ascending order and leaves unmatched fields null. encode emits [2] down to [0] so the fields
 * come out ascending, and skips nulls.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 *  All fields are optional and implicitly context-tagged.
 */
public class TaggedOptions extends Asn1Type {
    public TripleSequence first;
    public GeneralNameSequence second;
    public MixedFourFieldSequence third;

    public void clearFields() {
        first = null;
        second = null;
        third = null;
    }

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        // 0x80 is the context-specific class and 0x20 the constructed form. The length from this
        // tag goes to the field's decode with explicitTag false, so the field reads no tag of its
        // own.
        if (it.matchTag((short) 0x80, (short) 0x20, 0, fieldLen, true)) {
            first = new TripleSequence();
            first.decode(dec, false, fieldLen.value);
        }
        if (it.matchTag((short) 0x80, (short) 0x20, 1, fieldLen, true)) {
            second = new GeneralNameSequence();
            second.decode(dec, false, fieldLen.value);
        }
        if (it.matchTag((short) 0x80, (short) 0x20, 2, fieldLen, true)) {
            third = new MixedFourFieldSequence();
            third.decode(dec, false, fieldLen.value);
        }
    }

    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        if (third != null) {
            // With explicitTag false the field's own SEQUENCE header is left out. The field's
            // content length then sizes the [2] header written in its place.
            int first_length = third.encode(enc, false);
            totalLen += first_length;
            totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 2, first_length);
        }
        if (second != null) {
            int first_length = second.encode(enc, false);
            totalLen += first_length;
            totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 1, first_length);
        }
        if (first != null) {
            int first_length = first.encode(enc, false);
            totalLen += first_length;
            totalLen += enc.writeHeader((short) 0x80, (short) 0x20, 0, first_length);
        }
        // If all three fields are null the content is empty, so the result is just the outer
        // SEQUENCE header, or 0 without explicitTag.
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public TaggedOptions() { }

    public TaggedOptions(TripleSequence first, GeneralNameSequence second, MixedFourFieldSequence third) {
        this.first = first; this.second = second; this.third = third;
    }
}
