/*
 * SEQUENCE of a required OBJECT IDENTIFIER and an optional element of any type. Decode requires
 * universal tag 6 first. It then treats content left before the sequence limit as the tail and
 * decodes it as AnyValue. Encode writes the tail only when it is non-null, then the identifier,
 * then the header when implicit is true. Because of this, a one-field encoding decodes back with a
 * null tail.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.AnyValue;
import app.asn1.real.Tag;
import app.asn1.real.TagMismatchException;
import java.io.IOException;

public class OptionalPairSequence extends Asn1Type {
    public ObjectIdentifier headSequence;
    public AnyValue optionalTail;
    public void clear() {
        headSequence = null;
        optionalTail = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Both fields are nulled, so optionalTail stays null unless content remains after the
        // identifier.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        // The identifier is required; any other first tag throws TagMismatchException before the
        // tail is examined.
        if (iter.matchTag((short) 0, (short) 0, 6, blen, false)) {
            headSequence = new ObjectIdentifier();
            headSequence.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        // any remaining content is the optional trailing element
        if (!iter.atEnd()) {
            optionalTail = new AnyValue();
            optionalTail.decode(decoder, true, 0);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        // A null tail is left out entirely, so the output holds just the identifier and the
        // optional header.
        if (optionalTail != null) {
            totalLength += optionalTail.encode(encoder, true);
        }
        totalLength += headSequence.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public OptionalPairSequence() {
    }
    public OptionalPairSequence(ObjectIdentifier head, AnyValue tail) {
        this.headSequence = head;
        this.optionalTail = tail;
    }
    /**
     * The single-argument forms leave optionalTail null, so encode writes only the identifier.
     */
    public OptionalPairSequence(ObjectIdentifier head) {
        this.headSequence = head;
    }
    public OptionalPairSequence(int[] head, AnyValue tail) {
        this.headSequence = new ObjectIdentifier(head);
        this.optionalTail = tail;
    }
    public OptionalPairSequence(int[] head) {
        this.headSequence = new ObjectIdentifier(head);
    }
}
