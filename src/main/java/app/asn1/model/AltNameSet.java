/*
 * Holds a SEQUENCE of a required INTEGER followed by an optional choice value carried under one of
 * the context-specific tags [0] to [8], and converts it to and from BER. decode reads the outer
 * header only when asked and clears both fields. It then uses an ElementIterator bounded by the
 * content length to match each element in order. encode emits the fields in the reverse of their
 * decode order and writes the SEQUENCE header last, once the summed content length is known.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class AltNameSet extends Asn1Type {
    /**
     * Required: decode throws UnexpectedTagException if the first element is not a universal
     * INTEGER, and encode uses it with no null check.
     */
    public IntegerTag number;
    /**
     * Null when absent, in which case encode writes only the INTEGER.
     */
    public GeneralNameChoice choice;

    public void clearFields() {
        number = null;
        choice = null;
    }

    public void decode(BerDecoder decoder, boolean withTag, int totalLen) throws ASN1Exception, IOException {
        if (withTag)
            totalLen = readTagLength(decoder, Tag.SEQUENCE);
        // Clearing first means a reused instance never keeps a choice from an earlier decode when
        // the optional element is missing this time.
        clearFields();
        ElementIterator ei = new ElementIterator(decoder, totalLen);
        BerLength lenObj = new BerLength();

        // universal INTEGER
        if (!ei.matchTag((short) 0, (short) 0, 2, lenObj, false))
            throw new UnexpectedTagException(decoder);
        number = new IntegerTag();
        number.decode(decoder, true, lenObj.value);

        // choice OPTIONAL, context tags [0]..[8]
        if (!ei.atEnd()) {
            Tag tag = decoder.readNewTag();
            // The accepted tags use the constructed form (32) for [0], [3], [4] and [5] and the
            // primitive form (0) for [1], [2], [6], [7] and [8]. Any other tag leaves choice null
            // rather than raising an error.
            if (tag.matches((short) 128, (short) 32, 0) ||
                tag.matches((short) 128, (short) 0, 1) ||
                tag.matches((short) 128, (short) 0, 2) ||
                tag.matches((short) 128, (short) 32, 3) ||
                tag.matches((short) 128, (short) 32, 4) ||
                tag.matches((short) 128, (short) 32, 5) ||
                tag.matches((short) 128, (short) 0, 6) ||
                tag.matches((short) 128, (short) 0, 7) ||
                tag.matches((short) 128, (short) 0, 8))
            {
                choice = new GeneralNameChoice();
                choice.decode(decoder, true, lenObj.value);
            }
        }
    }

    public int encode(EncodeBuffer buf, boolean withTag) throws ASN1Exception {
        int totalLen = 0;

        // A null choice adds nothing, so totalLen then covers only the INTEGER.
        if (choice != null)
            totalLen += choice.encode(buf, true);

        totalLen += number.encode(buf, true);

        if (withTag)
            totalLen += buf.writeHeader(Tag.SEQUENCE, totalLen);

        return totalLen;
    }

    public AltNameSet() {
    }

    public AltNameSet(IntegerTag number, GeneralNameChoice choice) {
        this.number = number;
        this.choice = choice;
    }

    public AltNameSet(IntegerTag number) {
        this.number = number;
    }

    public AltNameSet(long number, GeneralNameChoice choice) {
        this.number = new IntegerTag(number);
        this.choice = choice;
    }

    public AltNameSet(long number) {
        this.number = new IntegerTag(number);
    }
}
