/*
 * Models a SEQUENCE with a required nested SEQUENCE header and two optional PairedKeyRecord values
 * wrapped in explicit constructed context tags [0] and [1]. decode reads the header first and then
 * tries each tag in turn, leaving absent options null. encode handles [1], then [0], then the
 * header, and adds the outer header last, so the output comes out in declared order and null
 * options are skipped.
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

public class ExtensibleSeq extends Asn1Type {
    public ElementSequence2 header;
    public PairedKeyRecord optionalFirst;
    public PairedKeyRecord optionalSecond;

    public void clearFields() {
        header = null;
        optionalFirst = null;
        optionalSecond = null;
    }

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        // Universal class, constructed form (32), tag 16: the header must be a SEQUENCE, or the
        // decode fails.
        if (!it.matchTag((short) 0, (short) 32, 16, fieldLen, false)) throw new UnexpectedTagException(dec);
        header = new ElementSequence2();
        header.decode(dec, true, fieldLen.value);
        // Class 128 is context-specific and form 32 is constructed. Because the tagging is
        // explicit, the record inside still carries its own SEQUENCE header, which its decode
        // reads since explicitTag is true.
        if (it.matchTag((short) 128, (short) 32, 0, fieldLen, true)) {
            optionalFirst = new PairedKeyRecord();
            optionalFirst.decode(dec, true, fieldLen.value);
        }
        // This is tried only after [0], which follows the order in which encode writes the two
        // options.
        if (it.matchTag((short) 128, (short) 32, 1, fieldLen, true)) {
            optionalSecond = new PairedKeyRecord();
            optionalSecond.decode(dec, true, fieldLen.value);
        }
    }

    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        // The record's encode returns its full length including its own header. That length sizes
        // the [1] wrapper, and both amounts are added to totalLen.
        if (optionalSecond != null) {
            int first_length = optionalSecond.encode(enc, true);
            totalLen += first_length;
            totalLen += enc.writeHeader((short) 128, (short) 32, 1, first_length);
        }
        if (optionalFirst != null) {
            int first_length = optionalFirst.encode(enc, true);
            totalLen += first_length;
            totalLen += enc.writeHeader((short) 128, (short) 32, 0, first_length);
        }
        // header is required and has no null check. It is encoded after the options so that it
        // sits in front of them in the output.
        totalLen += header.encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public ExtensibleSeq() { }
    public ExtensibleSeq(ElementSequence2 header,
                         PairedKeyRecord optionalFirst,
                         PairedKeyRecord optionalSecond) {
        this.header = header; this.optionalFirst = optionalFirst; this.optionalSecond = optionalSecond;
    }
    /**
     * Leaves both options null, so encode writes only the header inside the SEQUENCE.
     */
    public ExtensibleSeq(ElementSequence2 header ) {
        this.header = header; }
}
