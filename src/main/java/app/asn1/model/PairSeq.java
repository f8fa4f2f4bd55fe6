/*
 * Decodes and encodes a SEQUENCE whose first element must carry the OBJECT IDENTIFIER tag, held as
 * Leading, and may be followed by a nested SEQUENCE held as Trailer. A trailer that is absent
 * stays null and is skipped when encoding.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * Sequence of a required leading element and an optional trailing sequence.
 */
public class PairSeq extends Asn1Type {
    public Leading leading;
    public Trailer trailer;

    public void clearFields() {
        leading = null;
        trailer = null;
    }

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        // The length comes from the outer SEQUENCE header only when explicitTag is true; otherwise
        // the caller supplies it. Fields are cleared before any reading.
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        // Universal primitive tag 6 (OBJECT IDENTIFIER). Any other first element throws
        // UnexpectedTagException.
        if (!it.matchTag((short) 0, (short) 0, 6, fieldLen, false)) throw new UnexpectedTagException(dec);
        leading = new Leading();
        leading.decode(dec, true, fieldLen.value);
        // The trailer is decoded only if the next element is a universal constructed SEQUENCE (tag
        // 16). Otherwise trailer keeps the null set by clearFields, and this method reads nothing
        // further.
        if (it.matchTag((short) 0, (short) 32, 16, fieldLen, false)) {
            trailer = new Trailer();
            trailer.decode(dec, true, fieldLen.value);
        }
    }

    /**
     * The trailer goes in first and leading after it, because later writes end up in front. A
     * PairSeq built without a trailer therefore encodes as the identifier plus the outer header.
     */
    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        if (trailer != null) totalLen += trailer.encode(enc, true);
        totalLen += leading.encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public PairSeq() { }
    public PairSeq(Leading oid_field,
                   Trailer optional_field) {
        this.leading = oid_field; this.trailer = optional_field;
    }
    public PairSeq(Leading oid_field ) {
        this.leading = oid_field; }
    /**
     * The int array overloads build the Leading from raw identifier components; the optional
     * trailer is stored as given.
     */
    public PairSeq(int[] oid_field_0,
                   Trailer optional_field) {
        this.leading = new Leading(oid_field_0); this.trailer = optional_field;
    }
    public PairSeq(int[] oid_field_0 ) {
        this.leading = new Leading(oid_field_0); }
}
