/*
 * A CHOICE with one alternative: a SEQUENCE held as SequenceOfItems3 at index 1. decode peeks at
 * the next header to confirm that alternative and then lets the element read the whole value.
 * encode delegates to that element and fails for any other index.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceValue;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class NameChoice
extends ChoiceValue
{
    /** Choice index of rdnSequence (SEQUENCE). **/
    public static final byte RDN_SEQUENCE_TAG = 1;

    public String typeName()
    {
        // Any index other than 1 maps to UNDEFINED.
        switch (choiceIndex) {
            case 1:
                return "rdnSequence";
            default:
                return "UNDEFINED";
        }
    }

    public void setRdnSequence(final SequenceOfItems3  value)
    {
        setChoice(1, value);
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

        // Universal class, constructed, tag number 16 is the SEQUENCE tag; any other tag raises
        // ChoiceException.
        if (tagObject.matches((short)0, (short)32, 16)) {
            // Rewinding puts the header back, so the element's decode, called with explicit set,
            // reads the tag and length again.
            decoder.rewindInput();
            setChoice(1, new SequenceOfItems3());
            element.decode(decoder, true, tagLength);
        }
        else {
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
                encodedLength += ((SequenceOfItems3)getElement()).encode(encoder, true);
                break;
            default:
                // Any choiceIndex other than 1 has no encoding and raises ChoiceException.
                throw new ChoiceException();
        }
        return encodedLength;
    }

}
