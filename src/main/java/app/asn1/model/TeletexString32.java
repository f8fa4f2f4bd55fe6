/*
 * Restricts TeletexString to a length of 1..32 on both paths. decode lets the superclass read the
 * value, tag included, and then rejects a length outside the range. encode checks the bound first,
 * has the superclass write the content only, and adds the TeletexString header itself when asked.
 */
package app.asn1.model;

import app.asn1.real.BerDecoder;
import app.asn1.real.TeletexString;

public class TeletexString32 extends TeletexString {

    // TeletexString
    // SIZE (1..32)

    @Override
    public void decode(BerDecoder decoder, boolean withTag, int expectedLength)
        throws app.asn1.real.ASN1Exception, java.io.IOException {

        super.decode(decoder, withTag, expectedLength);
        // The bound applies after reading, so a decoded length of 0 or 33 throws
        // ConstraintException.
        if (getLength() < 1 || getLength() > 32)
            throw new app.asn1.real.ConstraintException(decoder, "getLength()", getLength());
    }

    @Override
    public int encode(app.asn1.real.EncodeBuffer buf, boolean useTag)
        throws app.asn1.real.ASN1Exception {

        int length = 0;

        // Checked before anything is written, so a rejected value leaves buf untouched by this
        // call.
        if (getLength() < 1 || getLength() > 32)
            throw new app.asn1.real.ConstraintException(buf, "getLength()", getLength());

        // --- Encode the content ---
        length = super.encode(buf, false);

        // --- Write header ---
        if (useTag)
            length += buf.writeHeader(app.asn1.real.TeletexString.TAG, length);
        // With useTag the result is the content size plus the header size; without it, the content
        // size alone.
        return length;
    }

    // Constructors ------------------------------------------------------------

    public TeletexString32() {}

    /**
     * The value is not checked here; a string out of range is rejected only by encode.
     */
    public TeletexString32(String value) {
        super(value);
    }

}
