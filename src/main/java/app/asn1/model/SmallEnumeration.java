/*
 * ENUMERATED restricted to the three values 0, 1 and 2. The value is checked after decoding and
 * before encoding, and any other value throws EnumValueException.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Enumerated;
import app.asn1.real.EnumValueException;
import java.io.IOException;

public class SmallEnumeration extends Enumerated {
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        super.decode(decoder, implicit, length);
        // The value has already been read by the parent decode; for example, a decoded 3 is
        // rejected here.
        if (value != MODE_ZERO && value != MODE_ONE && value != MODE_TWO) {
            throw new EnumValueException(value);
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        // Checked before writing, so a rejected value adds nothing to the buffer.
        if (value != MODE_ZERO && value != MODE_ONE && value != MODE_TWO) {
            throw new EnumValueException(value);
        }
        // The parent writes the content without a header, and the ENUMERATED header is added only
        // when implicit is true.
        int totalLength = super.encode(encoder, false);
        if (implicit) {
            totalLength += encoder.writeHeader(Enumerated.TAG, totalLength);
        }
        return totalLength;
    }
    public SmallEnumeration() {
    }
    public SmallEnumeration(int value) {
        super(value);
    }
}
