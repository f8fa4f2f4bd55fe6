/*
 * SEQUENCE of a constructed SEQUENCE, a universal tag 2 (INTEGER) element held as TextValue3, and
 * an optional universal tag 3 (BIT STRING) element. The first two are required and throw
 * TagMismatchException when missing. The third is created only when its tag matches. Encode writes
 * the third when it is non-null, then the second and the first, then the header when implicit is
 * true.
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

public class TripleSequence extends Asn1Type {
    public GeneralNameSequence firstItem;
    public TextValue3 secondItem;
    public OptionalTag optionalThird;
    public void clear() {
        firstItem = null;
        secondItem = null;
        optionalThird = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // All three fields are nulled, so optionalThird stays null unless its tag is found.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        // The first field must be a constructed SEQUENCE (universal 16); anything else throws
        // before the second field is examined.
        if (iter.matchTag((short) 0, (short) 32, 16, blen, false)) {
            firstItem = new GeneralNameSequence();
            firstItem.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        if (iter.matchTag((short) 0, (short) 0, 2, blen, false)) {
            secondItem = new TextValue3();
            secondItem.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        // With no else branch, a missing third element leaves optionalThird null. For example, a
        // sequence that holds only the first two fields decodes without error.
        if (iter.matchTag((short) 0, (short) 0, 3, blen, false)) {
            optionalThird = new OptionalTag();
            optionalThird.decode(decoder, true, blen.value);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // A null third field is left out, and the two required fields are written in reverse order
        // after it.
        if (optionalThird != null) {
            totalLength += optionalThird.encode(encoder, true);
        }
        totalLength += secondItem.encode(encoder, true);
        totalLength += firstItem.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public TripleSequence() {
    }
    public TripleSequence(GeneralNameSequence first, TextValue3 second, OptionalTag third) {
        this.firstItem = first;
        this.secondItem = second;
        this.optionalThird = third;
    }
    /**
     * The two-field forms leave optionalThird null, so encode writes only the required fields.
     */
    public TripleSequence(GeneralNameSequence first, TextValue3 second) {
        this.firstItem = first;
        this.secondItem = second;
    }
    /**
     * Wraps the raw bytes in TextValue3 for the second field.
     */
    public TripleSequence(GeneralNameSequence first, byte[] second, OptionalTag third) {
        this.firstItem = first;
        this.secondItem = new TextValue3(second);
        this.optionalThird = third;
    }
    public TripleSequence(GeneralNameSequence first, byte[] secondBytes) {
        this.firstItem = first;
        this.secondItem = new TextValue3(secondBytes);
    }
}
