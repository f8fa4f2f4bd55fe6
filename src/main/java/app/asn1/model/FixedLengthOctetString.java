package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import java.io.IOException;

/**
 * PrintableString restricted to exactly 2 characters. The size is checked after decoding and
 * before encoding.
 */
public class FixedLengthOctetString
extends PrintableString
{
    /**
     * Decodes a restricted octet string value of Asn1Type.
     **/
    public void decode(final BerDecoder decoder,
        final boolean explicit, final int expectedLength)
        throws ASN1Exception, IOException
    {
        super.decode(decoder, explicit, expectedLength);

        // This is checked after the superclass has consumed the value, so a wrong size has still
        // advanced the decoder.
        if (getLength() != 2) {
            throw new ConstraintException(decoder, "getLength()", getLength());
        }
    }

    /**
     * Encodes a restricted octet string value of an Asn1Type.
     **/
    public int encode(final EncodeBuffer encoder, final boolean explicit)
        throws ASN1Exception
    {
        // This is checked before anything is written, so a wrong size leaves the buffer untouched.
        if (getLength() != 2) {
            throw new ConstraintException(encoder, "getLength()", getLength());
        }
        // The content is written without a header. The header is added below only when explicit is
        // set, using the content length from this call.
        int encodedLength = super.encode(encoder, false);
        if (explicit) {
            encodedLength += encoder.writeHeader(TAG, encodedLength);
        }
        return encodedLength;
    }

    /**
     * Create an empty octet string.
     **/
    public FixedLengthOctetString()
    {
    }

    /**
     * Creates an octet string from its string form.
     * @param source The string form of the octet string.
     **/
    public FixedLengthOctetString(final String source)
    {
        super(source);
    }

}
