/*
 * Models a SEQUENCE with two optional non-negative integers, each wrapped in its own constructed
 * context tag, [0] and [1]. decode unwraps each tag that is present and lets the integer read its
 * own header inside. encode writes each integer with its header, then the wrapping tag, last field
 * first, and finally the SEQUENCE header when implicit.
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

public class OptionalPairSequence3 extends Asn1Type {
    public NonNegativeInteger firstValue;
    public NonNegativeInteger secondValue;

    /**
     * Cleared before decoding, so a missing [0] or [1] leaves the field null.
     */
    public void clearFields() {
        firstValue = null;
        secondValue = null;
    }

    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        int l = expLen;
        if (implicit) {
            l = readTagLength(decoder, Tag.SEQUENCE);
        }
        clearFields();

        ElementIterator k_it = new ElementIterator(decoder, l);
        BerLength k_len = new BerLength();

        // Class 128 with form 32 is a constructed context-specific tag, here [0]. The integer is
        // decoded with implicit true, so it reads its own INTEGER header within the k_len bytes.
        if (k_it.matchTag((short) 128, (short) 32, 0, k_len, true)) {
            firstValue = new NonNegativeInteger();
            firstValue.decode(decoder, true, k_len.value);
        }
        if (k_it.matchTag((short) 128, (short) 32, 1, k_len, true)) {
            secondValue = new NonNegativeInteger();
            secondValue.decode(decoder, true, k_len.value);
        }

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        int d_len;
        int l = 0;
        // The second field is encoded before the first, in line with headers following their
        // contents here.
        if (secondValue != null) {
            d_len = secondValue.encode(buffer, true);
            l += d_len;
            // The wrapper length is the integer's full encoding. An integer 5 takes 3 bytes, so
            // this header covers 3 and adds 2, making l equal 5.
            l += buffer.writeHeader((short) 128, (short) 32, 1, d_len);
        }
        if (firstValue != null) {
            d_len = firstValue.encode(buffer, true);
            l += d_len;
            l += buffer.writeHeader((short) 128, (short) 32, 0, d_len);
        }
        if (implicit) {
            l += buffer.writeHeader(Tag.SEQUENCE, l);
        }
        return l;

    }


    public OptionalPairSequence3() {
    }

    public OptionalPairSequence3(NonNegativeInteger firstNew, NonNegativeInteger secondNew) {
        firstValue = firstNew;
        secondValue = secondNew;
    }

    /**
     * Convenience form that wraps both numbers, so both fields are present.
     */
    public OptionalPairSequence3(long firstNew, long secondNew) {
        firstValue = new NonNegativeInteger(firstNew);
        secondValue = new NonNegativeInteger(secondNew);
    }

}
