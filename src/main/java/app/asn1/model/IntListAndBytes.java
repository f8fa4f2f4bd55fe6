/*
 * SEQUENCE of a universal tag 6 (OBJECT IDENTIFIER) element followed by an OCTET STRING, and both
 * are required. Decode reads the two fields in order through an ElementIterator bounded by the
 * sequence length, and throws TagMismatchException if either tag is wrong. Encode writes them in
 * reverse and finishes with the header.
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

public class IntListAndBytes extends Asn1Type {
    public ObjectIdentifier listValue;
    public OctetString tailBytes;
    public void clear() {
        listValue = null;
        tailBytes = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        // With implicit true, the SEQUENCE header is read here and its length bounds the fields;
        // otherwise the caller has already read the header and passes the length in.
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Clearing first means that if decode throws partway through, the later fields are null
        // rather than left over from an earlier decode.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        if (iter.matchTag((short) 0, (short) 0, 6, blen, false)) {
            listValue = new ObjectIdentifier();
            listValue.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        if (iter.matchTag((short) 0, (short) 0, 4, blen, false)) {
            tailBytes = new OctetString();
            tailBytes.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // The fields are written last to first, the reverse of decode order, because the SEQUENCE
        // header written afterwards needs their summed length.
        totalLength += tailBytes.encode(encoder, true);
        totalLength += listValue.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public IntListAndBytes() {
    }
    public IntListAndBytes(ObjectIdentifier list, OctetString bytes) {
        this.listValue = list;
        this.tailBytes = bytes;
    }
    /**
     * Wraps raw identifier components and raw bytes in their ASN.1 field types.
     */
    public IntListAndBytes(int[] intValues, byte[] byteValues) {
        this.listValue = new ObjectIdentifier(intValues);
        this.tailBytes = new OctetString(byteValues);
    }
}
