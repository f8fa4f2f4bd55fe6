/*
 * NumericString subtype that allows only 1 to 16 characters, checked after decoding and before
 * encoding; any other length throws RangeException.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.NumericString;
import app.asn1.real.RangeException;
import java.io.IOException;

public class BoundedLengthInteger extends NumericString {
    public void decode(BerDecoder decoder, boolean implicit, int length) throws ASN1Exception, IOException {
        super.decode(decoder, implicit, length);
        // The check runs after the parent decode, so the value is already read; for example, a
        // 17-character string is read in full and then rejected here.
        if (getLength() < 1 || getLength() > 16) {
            throw new RangeException(decoder, "getLength()", getLength());
        }
    }
    public int encode(EncodeBuffer encoder, boolean implicit) throws ASN1Exception {
        if (getLength() < 1 || getLength() > 16) {
            throw new RangeException(encoder, "getLength()", getLength());
        }
        // The parent writes the content without a header. The NumericString header is added below
        // only when implicit is true, sized by that content length.
        int totalLength = super.encode(encoder, false);
        if (implicit) {
            totalLength += encoder.writeHeader(NumericString.TAG, totalLength);
        }
        return totalLength;
    }
    public BoundedLengthInteger() {
    }
    public BoundedLengthInteger(String s) {
        super(s);
    }
}
