/*
 * Integer value carrying six named constants, 0 through 5. decode passes straight to IntegerValue.
 * encode writes the integer contents, then adds its own header when implicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.IntegerValue;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;

import java.io.IOException;

public class EnumeratedValue extends IntegerValue {

    /**
     * Named values the field is meant to hold; nothing here checks that a decoded value is one of
     * them.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;

    public void decode(BerDecoder decoder, boolean implicit, int expLen)
            throws ASN1Exception, IOException {
        super.decode(decoder, implicit, expLen);
    }

    public int encode(EncodeBuffer buffer, boolean implicit)
            throws ASN1Exception {
        // The contents are written without a header first, so the header below can use their
        // length l.
        int l = super.encode(buffer, false);
        if (implicit) {
            // The header uses INTEGER_TAG, so a value of 3 is tagged the same as a plain integer
            // 3.
            l += buffer.writeHeader(INTEGER_TAG, l);
        }
        return l;

    }


    public EnumeratedValue() {
    }

    public EnumeratedValue(long val) {
        super(val);
    }

}
