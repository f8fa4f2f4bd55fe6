/*
 * Models a SEQUENCE of two optional fields tagged [0] and [1] in constructed context-specific
 * form, where the context tag takes the place of each field's own header. decode and encode both
 * pass implicit false to the fields, so only the context tag and each field's contents appear.
 * Fields are encoded second then first, and the SEQUENCE header is added last when implicit.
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

public class OptionalTaggedPair extends Asn1Type {
    public FirstTaggedType taggedFirst;
    public SetOfItems taggedSecond;

    /**
     * Absent tags leave the fields null after a decode instead of keeping earlier values.
     */
    public void clearFields() {
        taggedFirst = null;
        taggedSecond = null;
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

        if (k_it.matchTag((short) 128, (short) 32, 0, k_len, true)) {
            taggedFirst = new FirstTaggedType();
            // false tells the field not to read a header of its own, since matchTag already
            // consumed [0] and left its length in k_len.
            taggedFirst.decode(decoder, false, k_len.value);
        }
        if (k_it.matchTag((short) 128, (short) 32, 1, k_len, true)) {
            taggedSecond = new SetOfItems();
            // Same for [1]: the set's contents are read directly, with no SET header expected.
            taggedSecond.decode(decoder, false, k_len.value);
        }

    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        int d_len;
        int l = 0;
        if (taggedSecond != null) {
            // Encoded without its own header; the [1] header written next uses d_len, the content
            // length.
            d_len = taggedSecond.encode(buffer, false);
            l += d_len;
            l += buffer.writeHeader((short) 128, (short) 32, 1, d_len);
        }
        if (taggedFirst != null) {
            // The [0] field is handled last so it ends up before [1].
            d_len = taggedFirst.encode(buffer, false);
            l += d_len;
            l += buffer.writeHeader((short) 128, (short) 32, 0, d_len);
        }
        if (implicit) {
            l += buffer.writeHeader(Tag.SEQUENCE, l);
        }
        return l;

    }


    public OptionalTaggedPair() {
    }

    public OptionalTaggedPair(FirstTaggedType taggedFirstNew, SetOfItems taggedSecondNew) {
        taggedFirst = taggedFirstNew;
        taggedSecond = taggedSecondNew;
    }

}
