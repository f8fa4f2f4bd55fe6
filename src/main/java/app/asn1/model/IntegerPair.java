/*
 * Models a SEQUENCE of two required INTEGERs, start then end. They are decoded in that order and
 * encoded in reverse order ahead of the outer header.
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
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

public class IntegerPair extends Asn1Type {
    public IntegerValue start;
    public IntegerValue end;

    public void clearFields() {
        start = null;
        end = null;
    }

    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        // The length comes from the SEQUENCE header when explicitTag is true and from
        // overrideLength otherwise. Fields are cleared before reading, so a failed decode can
        // leave start set while end stays null.
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        // Universal primitive tag 2 is INTEGER. Both elements are checked this way, and a missing
        // or differently tagged element throws UnexpectedTagException.
        if (!it.matchTag((short) 0, (short) 0, 2, fieldLen, false)) throw new UnexpectedTagException(dec);
        start = new IntegerValue();
        start.decode(dec, true, fieldLen.value);
        if (!it.matchTag((short) 0, (short) 0, 2, fieldLen, false)) throw new UnexpectedTagException(dec);
        end = new IntegerValue();
        end.decode(dec, true, fieldLen.value);
    }

    /**
     * Works back to front: if end yields 4 bytes and start yields 3, totalLen is 7. A SEQUENCE
     * header whose length fits the short form adds 2 more, so 9 is returned. Both fields must be
     * non-null.
     */
    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        totalLen += end.encode(enc, true);
        totalLen += start.encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public IntegerPair() { }
    public IntegerPair(IntegerValue start,
                       IntegerValue end) {
        this.start = start; this.end = end;
    }
    /**
     * Convenience form that wraps plain longs in IntegerValue.
     */
    public IntegerPair(long start_0,
                       long end_1) {
        this.start = new IntegerValue(start_0); this.end = new IntegerValue(end_1);
    }
}
