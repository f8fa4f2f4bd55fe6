/*
 * Models a two-element SEQUENCE: an object identifier followed by an open-type value held as
 * AnyValue. Both are required when decoding. Encoding writes them back to front, so the buffer,
 * which is filled from its end, yields the declared order.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.AnyValue;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

public class Element2 extends Asn1Type {
    public IntArrayValue value;
    public AnyValue extra;

    public void clearFields() {
        value = null;
        extra = null;
    }

    /**
     * The content length comes from the SEQUENCE header when explicitTag is true and from
     * overrideLength otherwise. Fields are cleared first, so a decode that fails keeps only the
     * fields read before the failure.
     */
    public void decode(BerDecoder dec, boolean explicitTag, int overrideLength) throws ASN1Exception, IOException {
        int contentLen = explicitTag ? readTagLength(dec, Tag.SEQUENCE) : overrideLength;
        clearFields();
        ElementIterator it = new ElementIterator(dec, contentLen);
        BerLength fieldLen = new BerLength();
        // Universal class, primitive form, tag 6, which is OBJECT IDENTIFIER; any other first
        // element stops the decode.
        if (!it.matchTag((short) 0, (short) 0, 6, fieldLen, false)) throw new UnexpectedTagException(dec);
        value = new IntArrayValue();
        value.decode(dec, true, fieldLen.value);
        // The trailing value is mandatory: if the content ends after the identifier, decode throws
        // instead of leaving extra null.
        if (it.atEnd()) throw new UnexpectedTagException(dec);
        extra = new AnyValue();
        // With explicitTag true, AnyValue reads its own tag and length, so the 0 passed as the
        // length is not used.
        extra.decode(dec, true, 0);
    }

    /**
     * extra is written before value and the SEQUENCE header comes last, so each lands in front of
     * what was already written. Both fields must be non-null.
     */
    public int encode(EncodeBuffer enc, boolean explicitTag) throws ASN1Exception {
        int totalLen = 0;
        totalLen += extra.encode(enc, true);
        totalLen += value.encode(enc, true);
        if (explicitTag) totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);
        return totalLen;
    }

    public Element2() { }
    public Element2(IntArrayValue value, AnyValue extra) {
        this.value = value; this.extra = extra;
    }
    public Element2(int[] value_0, AnyValue extra) {
        this.value = new IntArrayValue(value_0); this.extra = extra;
    }
}
