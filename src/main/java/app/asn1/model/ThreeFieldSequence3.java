/*
 * Models a SEQUENCE of three optional fields: a primitive one tagged [0], and two wrapped in
 * constructed context tags [1] and [2]. decode checks the three tags in that order and lets each
 * field type read its part. encode writes them third to first, wraps second and third in their
 * context headers, then adds the SEQUENCE header when implicit.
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

public class ThreeFieldSequence3 extends Asn1Type {
    public FirstType first;
    public GeneralNameSequence second;
    public TextValue3 third;

    /**
     * Cleared before decoding so any tag not found leaves its field null.
     */
    public void clearFields() {
        first = null;
        second = null;
        third = null;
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

        // Form 0 means [0] must be primitive. The field is decoded with implicit true over k_len
        // bytes.
        if (k_it.matchTag((short) 128, (short) 0, 0, k_len, false)) {
            first = new FirstType();
            first.decode(decoder, true, k_len.value);
        }
        // [1] and [2] are constructed wrappers whose inner values read their own headers.
        if (k_it.matchTag((short) 128, (short) 32, 1, k_len, true)) {
            second = new GeneralNameSequence();
            second.decode(decoder, true, k_len.value);
        }
        if (k_it.matchTag((short) 128, (short) 32, 2, k_len, true)) {
            third = new TextValue3();
            third.decode(decoder, true, k_len.value);
        }

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        int d_len;
        int l = 0;
        if (third != null) {
            // Third is encoded first so the fields end up in [0], [1], [2] order, each header
            // following its contents.
            d_len = third.encode(buffer, true);
            l += d_len;
            l += buffer.writeHeader((short) 128, (short) 32, 2, d_len);
        }
        if (second != null) {
            d_len = second.encode(buffer, true);
            l += d_len;
            l += buffer.writeHeader((short) 128, (short) 32, 1, d_len);
        }
        // Unlike the other two fields, no context header is written here for first, so its
        // encoding is only what FirstType.encode produces.
        if (first != null) {
            l += first.encode(buffer, true);
        }
        if (implicit) {
            l += buffer.writeHeader(Tag.SEQUENCE, l);
        }
        return l;

    }


    public ThreeFieldSequence3() {
    }

    public ThreeFieldSequence3(FirstType firstNew, GeneralNameSequence secondNew, TextValue3 thirdNew) {
        first = firstNew;
        second = secondNew;
        third = thirdNew;
    }

    /**
     * Builds first and third from raw octets and takes second as given.
     */
    public ThreeFieldSequence3(byte[] firstOctets, GeneralNameSequence secondNew, byte[] thirdOctets) {
        first = new FirstType(firstOctets);
        second = secondNew;
        third = new TextValue3(thirdOctets);
    }

}
