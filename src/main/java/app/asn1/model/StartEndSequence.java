/*
 * SEQUENCE of two required values, both under universal tag 2 (INTEGER), decoded into
 * ByteArrayValue fields in start-then-end order. Because both tags are the same, only their
 * position tells the values apart. A missing or wrongly tagged value throws TagMismatchException.
 * Encode writes end, then start, then the SEQUENCE header when implicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.TagMismatchException;
import java.io.IOException;

public class StartEndSequence extends Asn1Type {
    public ByteArrayValue startValue;
    public ByteArrayValue endValue;
    public void clear() {
        startValue = null;
        endValue = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Nulling first means a failure on the second value leaves endValue null.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        if (iter.matchTag((short) 0, (short) 0, 2, blen, false)) {
            startValue = new ByteArrayValue();
            startValue.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        // Same tag as the first field; the iterator has already moved past the start value, so
        // this match applies to the second element.
        if (iter.matchTag((short) 0, (short) 0, 2, blen, false)) {
            endValue = new ByteArrayValue();
            endValue.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // Reverse field order, so the header can be sized by the combined length of both values.
        totalLength += endValue.encode(encoder, true);
        totalLength += startValue.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public StartEndSequence() {
    }
    public StartEndSequence(ByteArrayValue start, ByteArrayValue end) {
        this.startValue = start;
        this.endValue = end;
    }
    /**
     * Wraps the raw byte arrays in ByteArrayValue; the first is the start value and the second is
     * the end value.
     */
    public StartEndSequence(byte[] start, byte[] end) {
        this.startValue = new ByteArrayValue(start);
        this.endValue = new ByteArrayValue(end);
    }
}
