/*
 * SEQUENCE of a nested OptionalPairSequence followed by an OCTET STRING trailer, and both are
 * required. Decode expects a universal constructed SEQUENCE first and universal tag 4 second, and
 * throws TagMismatchException otherwise. The nested part decodes within the length matched for it,
 * and then the trailer is read. Encode writes the trailer, then the nested pair, then the outer
 * header when implicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.TagMismatchException;
import java.io.IOException;

public class NestedPairSequence extends Asn1Type {
    public OptionalPairSequence nestedPair;
    public OctetString trailer;
    public void clear() {
        nestedPair = null;
        trailer = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        // Reads the outer SEQUENCE header only when implicit is true; otherwise the length passed
        // in bounds the two fields.
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Nulls both fields first, so a failure on the trailer leaves trailer null.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        // The nested pair must be a constructed SEQUENCE (universal 16), and it receives the
        // length reported for that element.
        if (iter.matchTag((short) 0, (short) 32, 16, blen, false)) {
            nestedPair = new OptionalPairSequence();
            nestedPair.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        if (iter.matchTag((short) 0, (short) 0, 4, blen, false)) {
            trailer = new OctetString();
            trailer.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // Reverse field order lets the outer header take the combined length of both encodings.
        totalLength += trailer.encode(encoder, true);
        totalLength += nestedPair.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public NestedPairSequence() {
    }
    public NestedPairSequence(OptionalPairSequence nested, OctetString suffix) {
        this.nestedPair = nested;
        this.trailer = suffix;
    }
    /**
     * Wraps the raw trailer bytes in an OctetString and keeps the nested pair as given.
     */
    public NestedPairSequence(OptionalPairSequence nested, byte[] suffix) {
        this.nestedPair = nested;
        this.trailer = new OctetString(suffix);
    }
}
