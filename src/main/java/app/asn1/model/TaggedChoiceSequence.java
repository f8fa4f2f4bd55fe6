/*
 * SEQUENCE of a required inner SEQUENCE, an optional UsageChoice and an optional trailing
 * SEQUENCE. Decode requires the first part. It then reads the next tag and decodes the choice only
 * if that tag is context-specific constructed [0] to [3]. After that it accepts the trailer if a
 * constructed SEQUENCE matches. Encode writes the present optional parts and then the required
 * part, last to first, followed by the header when implicit is true.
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

public class TaggedChoiceSequence extends Asn1Type {
    public TripleSequence3 mandatoryPart;
    public UsageChoice optionalPart;
    public SequenceOfElements3 trailingPart;
    public void clear() {
        mandatoryPart = null;
        optionalPart = null;
        trailingPart = null;
    }
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        int limit = implicit ? readTagLength(decoder, Tag.SEQUENCE) : length;
        // Both optional parts start null and are set only when their tags are found.
        clear();
        ElementIterator iter = new ElementIterator(decoder, limit);
        BerLength blen = new BerLength();
        // The required part must be a constructed SEQUENCE (universal 16); anything else throws
        // TagMismatchException before the optional parts are examined.
        if (iter.matchTag((short) 0, (short) 32, 16, blen, false)) {
            mandatoryPart = new TripleSequence3();
            mandatoryPart.decode(decoder, true, blen.value);
        } else {
            throw new TagMismatchException(decoder);
        }
        // the optional choice is present when the next tag is one of its context tags [0]..[3]
        if (!iter.atEnd()) {
            Tag thisClass = decoder.readNewTag();
            // These are the four context-specific constructed tags [0], [1], [2] and [3]. Any
            // other tag leaves optionalPart null.
            if (thisClass.matches((short) 128, (short) 32, 0) || thisClass.matches((short) 128, (short) 32, 1)
                    || thisClass.matches((short) 128, (short) 32, 2) || thisClass.matches((short) 128, (short) 32, 3)) {
                optionalPart = new UsageChoice();
                optionalPart.decode(decoder, true, blen.value);
            }
        }
        // With no else branch, trailingPart stays null when no constructed SEQUENCE matches.
        if (iter.matchTag((short) 0, (short) 32, 16, blen, false)) {
            trailingPart = new SequenceOfElements3();
            trailingPart.decode(decoder, true, blen.value);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        int totalLength = 0;
        if (trailingPart != null) {
            totalLength += trailingPart.encode(encoder, true);
        }
        if (optionalPart != null) {
            // The choice is written through its own encode, with no wrapper header added here.
            totalLength += optionalPart.encode(encoder, true);
        }
        totalLength += mandatoryPart.encode(encoder, true);
        if (implicit) {
            totalLength += encoder.writeHeader(Tag.SEQUENCE, totalLength);
        }
        return totalLength;
    }
    public TaggedChoiceSequence() {
    }
    public TaggedChoiceSequence(TripleSequence3 mandatory, UsageChoice optional, SequenceOfElements3 trailing) {
        this.mandatoryPart = mandatory;
        this.optionalPart = optional;
        this.trailingPart = trailing;
    }
    /**
     * Leaves both optional parts null, so encode writes only the required part and the header.
     */
    public TaggedChoiceSequence(TripleSequence3 mandatory) {
        this.mandatoryPart = mandatory;
    }
}
