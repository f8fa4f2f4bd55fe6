/*
 * SEQUENCE of a constructed SEQUENCE decoded as PairedKeyRecord followed by an INTEGER, and both
 * are required. Decode checks universal constructed tag 16 and then universal tag 2 in order, and
 * throws TagMismatchException on a mismatch. Encode writes the integer, then the record, and
 * finally the SEQUENCE header when implicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.Tag;
import app.asn1.real.TagMismatchException;
import java.io.IOException;

public class TaggedPairSequence extends Asn1Type {
    public PairedKeyRecord leftPart;
    public IntegerValue rightPart;
    public void clear() {
        leftPart = null;
        rightPart = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        // With implicit true, the SEQUENCE header is read here; otherwise the caller's length
        // bounds the pair.
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Nulling first means a failure on the integer leaves rightPart null.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        if (iter.matchTag((short) 0, (short) 32, 16, blen, false)) {
            leftPart = new PairedKeyRecord();
            leftPart.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        // Universal primitive tag 2 is INTEGER. It must follow the record directly or decoding
        // throws.
        if (iter.matchTag((short) 0, (short) 0, 2, blen, false)) {
            rightPart = new IntegerValue();
            rightPart.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // Reverse field order, so the header written last can take the summed length of both
        // fields.
        totalLength += rightPart.encode(encoder, true);
        totalLength += leftPart.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public TaggedPairSequence() {
    }
    public TaggedPairSequence(PairedKeyRecord left, IntegerValue right) {
        this.leftPart = left;
        this.rightPart = right;
    }
    /**
     * Wraps the long in an IntegerValue; the record is stored as given.
     */
    public TaggedPairSequence(PairedKeyRecord left, long right) {
        this.leftPart = left;
        this.rightPart = new IntegerValue(right);
    }
}
