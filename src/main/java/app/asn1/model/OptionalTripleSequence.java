/*
 * SEQUENCE of three optional fields under context-specific constructed tags [0], [1] and [2], in
 * that order. Decode tries each tag in turn and creates a field only when its tag matches, so
 * absent fields stay null. Encode mirrors this: it writes each non-null field, last to first,
 * followed by its own context header, and then the SEQUENCE header. When all three are null,
 * encode writes just a zero-length header, or nothing when implicit is false.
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

public class OptionalTripleSequence extends Asn1Type {
    public OptionalTag0Value optionalFirst;
    public OptionalTag3Value optionalSecond;
    public GeneralNameSequence optionalThirdPart;
    public void clear() {
        optionalFirst = null;
        optionalSecond = null;
        optionalThirdPart = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        // Class 128 with form 32 is context-specific constructed. With no else branch, a missing
        // [0] leaves optionalFirst null and the next tag is tried.
        if (iter.matchTag((short) 128, (short) 32, 0, blen, true)) {
            optionalFirst = new OptionalTag0Value();
            optionalFirst.decode(decoder, true, blen.value);
        }
        // Tried only after [0], so [1] found before [0] does not match here; fields must arrive in
        // tag order.
        if (iter.matchTag((short) 128, (short) 32, 1, blen, true)) {
            optionalSecond = new OptionalTag3Value();
            optionalSecond.decode(decoder, true, blen.value);
        }
        if (iter.matchTag((short) 128, (short) 32, 2, blen, true)) {
            optionalThirdPart = new GeneralNameSequence();
            optionalThirdPart.decode(decoder, true, blen.value);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        int elementLength;
        // Each present field gets a context header sized by its own full encoding. Writing [2],
        // then [1], then [0] reverses the decode order.
        if (optionalThirdPart != null) {
            elementLength = optionalThirdPart.encode(encoder, true);
            totalLength += elementLength;
            totalLength += encoder.writeHeader((short) 128, (short) 32, 2, elementLength);
        }
        if (optionalSecond != null) {
            elementLength = optionalSecond.encode(encoder, true);
            totalLength += elementLength;
            totalLength += encoder.writeHeader((short) 128, (short) 32, 1, elementLength);
        }
        if (optionalFirst != null) {
            elementLength = optionalFirst.encode(encoder, true);
            totalLength += elementLength;
            totalLength += encoder.writeHeader((short) 128, (short) 32, 0, elementLength);
        }
        // totalLength now counts every present field with its context header; for example, a
        // 5-byte field under a 2-byte [0] header gives 7.
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public OptionalTripleSequence() {
    }
    public OptionalTripleSequence(OptionalTag0Value first, OptionalTag3Value second, GeneralNameSequence third) {
        this.optionalFirst = first;
        this.optionalSecond = second;
        this.optionalThirdPart = third;
    }
}
