/*
 * A two-way CHOICE between a SEQUENCE, held as KeyAndParams at index 1, and a context-specific [0]
 * wrapper around a DefaultOctetString at index 2. decode peeks at the next header to pick the
 * alternative. encode writes the chosen element and, for index 2, adds the [0] header around it.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceValue;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class RecipientIdentifierChoice
extends ChoiceValue
{
    /** Choice index of issuerAndSerialNumber (SEQUENCE). **/
    public static final byte ISSUER_AND_SERIAL_NUMBER_TAG = 1;

    /** Choice index of subjectKeyIdentifier. **/
    public static final byte SUBJECT_KEY_ID_TAG = 2;

    public String typeName()
    {
        // Any index other than 1 or 2 maps to UNDEFINED.
        switch (choiceIndex) {
            case 1:
                return "issuerAndSerialNumber";
            case 2:
                return "subjectKeyIdentifier";
            default:
                return "UNDEFINED";
        }
    }

    public void setIssuerAndSerialNumber(final KeyAndParams  value)
    {
        setChoice(1, value);
    }

    public void setSubjectKeyIdentifier(final DefaultOctetString  value)
    {
        setChoice(2, value);
    }

    /**
     * Decodes a CHOICE value of Asn1Type.
     **/
    public void decode(final BerDecoder decoder,
        final boolean explicit, final int expectedLength)
        throws ASN1Exception, IOException
    {
        int decodedLength = expectedLength;
        Tag tagObject = new Tag();
        int tagLength;

        // Peek at the tag to pick the alternative.
        decoder.markInput(8);
        tagLength = decoder.readHeader(tagObject);

        // Universal constructed tag 16 is SEQUENCE; the input is rewound so KeyAndParams reads its
        // own header.
        if (tagObject.matches((short)0, (short)32, 16)) {
            decoder.rewindInput();
            setChoice(ISSUER_AND_SERIAL_NUMBER_TAG, new KeyAndParams());
            element.decode(decoder, true, tagLength);
        }
        else if (tagObject.matches((short)128, (short)32, 0)) {
            setChoice(SUBJECT_KEY_ID_TAG, new DefaultOctetString());
            element.decode(decoder, true, tagLength);
        }
        else {
            // Any other tag matches neither alternative.
            throw new ChoiceException(decoder, tagObject);
        }
    }

    /**
     * Encodes a CHOICE value of an Asn1Type.
     **/
    public int encode(final EncodeBuffer encoder, final boolean explicit)
        throws ASN1Exception
    {
        int encodedLength = 0;
        switch (choiceIndex) {
            case 1:
                encodedLength += ((KeyAndParams)getElement()).encode(encoder, true);
                break;
            case 2:
                {
                    int contentLength = ((DefaultOctetString)getElement()).encode(encoder, true);
                    // The inner element is encoded first with its own header, and the [0] header
                    // sized by that length follows. For example, a 10-byte inner encoding with a
                    // 2-byte wrapper header returns 12.
                    encodedLength += contentLength + encoder.writeHeader((short)128, (short)32, 0, contentLength);
                }
                break;
            default:
                // Any index other than 1 or 2 has no encoding.
                throw new ChoiceException();
        }
        return encodedLength;
    }
}
