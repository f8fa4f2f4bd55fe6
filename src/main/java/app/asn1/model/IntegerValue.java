/*
 * Models a SEQUENCE of an optional explicitly tagged [0] extensions field, a required nested
 * SEQUENCE payload and a required BIT STRING trailer. Decode clears all fields, then checks each
 * tag in order through one ElementIterator and throws DecodeError when a required part is absent.
 * Encode writes the fields last to first, so payload and trailer must be non-null, while
 * extensions may be null.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BitStringValue;
import app.asn1.real.DecodeError;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;

import java.io.IOException;

public class IntegerValue extends Asn1Type {

    public FirstPairSequence extensions;
    public OptionalPairSequence payload;
    public BitStringValue trailer;

    public void clearFields() {
        extensions = null;
        payload = null;
        trailer = null;
    }

    public void decode(BerDecoder dec, boolean decodeTag, int tagLen) throws ASN1Exception, IOException {
        if (decodeTag) {
            tagLen = readTagLength(dec, Tag.SEQUENCE);
        }

        // Clearing first means a reused object cannot keep an extensions value from an earlier
        // decode when the [0] element is absent.
        clearFields();

        ElementIterator iter = new ElementIterator(dec, tagLen);
        BerLength len = new BerLength();

        // Context-specific constructed tag [0]; the explicit header is matched here and the nested
        // value's own header is read by its decode.
        if (iter.matchTag((short) 128, (short) 32, 0, len, true)) {
            extensions = new FirstPairSequence();
            extensions.decode(dec, true, len.value);
        }

        // Constructed universal tag 16, SEQUENCE.
        if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
            this.payload = new OptionalPairSequence();
            this.payload.decode(dec, true, len.value);
        } else {
            throw new DecodeError(dec);
        }

        // Primitive universal tag 3, BIT STRING.
        if (iter.matchTag((short) 0, (short) 0, 3, len, false)) {
            trailer = new BitStringValue();
            this.trailer.decode(dec, true, len.value);
        } else {
            throw new DecodeError(dec);
        }
    }

    public int encode(EncodeBuffer buf, boolean encodeTag) throws ASN1Exception {
        int len = 0;

        // The trailer is written first and the SEQUENCE header last, which matches a buffer filled
        // from the end toward the start; the resulting order is header, extensions, payload,
        // trailer.
        len = len + trailer.encode(buf, true);
        len = len + payload.encode(buf, true);

        if (extensions != null) {
            // The [0] header wraps the already encoded extensions, giving explicit tagging.
            // innerLen counts only the extensions' bytes, and the header's own length is added on
            // top.
            int innerLen = extensions.encode(buf, true);
            len = len + innerLen + buf.writeHeader((short) 128, (short) 32, 0, innerLen);
        }

        if (encodeTag) {
            len += buf.writeHeader(Tag.SEQUENCE, len);
        }

        return len;
    }

    public IntegerValue() {
    }

    public IntegerValue(FirstPairSequence extensions, OptionalPairSequence payload, BitStringValue trailer) {
        this.extensions = extensions;
        this.payload = payload;
        this.trailer = trailer;
    }

    /**
     * Leaves extensions null, so encode omits the [0] element entirely.
     */
    public IntegerValue(OptionalPairSequence payload, BitStringValue trailer) {
        this.payload = payload;
        this.trailer = trailer;
    }
}
