package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of four required fields in fixed order. Decode rejects a missing field, and encode
 * needs all four set.
 */
public class FourFieldSequence
extends Asn1Type
{
    /** The first field. **/
    public EnumeratedValue  firstField;

    /** The second field. **/
    public SignerIdentifier secondField;

    /** The third field. **/
    public OptionalPairSequence       thirdField;

    /** The fourth field. **/
    public OctetString      fourthField;

    /**
     * Initializes all the fields of the sequence type to their life-time
     * default values.
     **/
    public void clearFields()
    {
        firstField = null;
        secondField = null;
        thirdField = null;
        fourthField = null;
    }

    /**
     * Decodes a sequence-type value of Asn1Type.
     **/
    public void decode(final BerDecoder decoder,
        final boolean explicit, final int expectedLength)
        throws ASN1Exception, IOException
    {
        int         decodedLength = expectedLength;
        ElementIterator iter;
        BerLength   tagLength = new BerLength();
        Tag         tempTag;

        // Only an explicit call consumes the outer SEQUENCE header. Otherwise expectedLength is
        // taken as the content length.
        if (explicit) {
            decodedLength = readTagLength(decoder, Tag.SEQUENCE);
        }
        // Resets the fields, so none from an earlier decode survive this one.
        clearFields();
        iter = new ElementIterator(decoder, decodedLength);

        // The first field must carry universal primitive tag 2, which is INTEGER.
        if (!iter.matchTag((short)0, (short)0, 2, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        firstField = new EnumeratedValue();
        firstField.decode(decoder, true, tagLength.value);
        // An early end of content means the required second field is absent.
        if (iter.atEnd()) {
            throw new UnexpectedTagException(decoder);
        }
        tempTag = decoder.readNewTag();
        // The second field is accepted either as a universal SEQUENCE or as a context-specific
        // constructed [0].
        if (!tempTag.matches((short)0, (short)32, 16) &&
            !tempTag.matches((short)128, (short)32, 0)) {
            throw new UnexpectedTagException(decoder);
        }
        secondField = new SignerIdentifier();
        secondField.decode(decoder, true, tagLength.value);

        // The third field must be a universal constructed SEQUENCE.
        if (!iter.matchTag((short)0, (short)32, 16, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        thirdField = new OptionalPairSequence();
        thirdField.decode(decoder, true, tagLength.value);
        // An early end of content means the required fourth field is absent.
        if (iter.atEnd()) {
            throw new UnexpectedTagException(decoder);
        }
        tempTag = decoder.readNewTag();
        // The fourth field must carry universal primitive tag 4, which is OCTET STRING.
        if (!tempTag.matches((short)0, (short)0, 4)) {
            throw new UnexpectedTagException(decoder);
        }
        fourthField = new OctetString();
        fourthField.decode(decoder, true, tagLength.value);
    }

    /**
     * Encodes a sequence-type value of an Asn1Type.
     **/
    public int encode(final EncodeBuffer encoder, final boolean explicit)
        throws ASN1Exception
    {
        int encodedLength = 0;
        // Fields are encoded last to first, and the SEQUENCE header after them, since the header
        // needs the summed content length.
        encodedLength += fourthField.encode(encoder, true);
        encodedLength += thirdField.encode(encoder, true);
        encodedLength += secondField.encode(encoder, true);

        encodedLength += firstField.encode(encoder, true);

        if (explicit) {
            encodedLength += encoder.writeHeader(Tag.SEQUENCE, encodedLength);
        }
        return encodedLength;
    }

    /**
     * Creates a sequence-type Asn1Type with all fields absent.
     **/
    public FourFieldSequence()
    {
    }

    /**
     * Creates a sequence-type Asn1Type with all fields specified.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     * @param _fourth         The value of the <i>fourth</i> field.
     **/
    public FourFieldSequence(
        EnumeratedValue _first,
        SignerIdentifier _second,
        OptionalPairSequence _third,
        OctetString _fourth)
    {
        this.firstField = _first;
        this.secondField = _second;
        this.thirdField = _third;
        this.fourthField = _fourth;
    }

    /**
     * Creates a sequence-type Asn1Type with all fields specified in native form.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     * @param _fourth         The value of the <i>fourth</i> field.
     **/
    public FourFieldSequence(
        long _first,
        SignerIdentifier _second,
        OptionalPairSequence _third,
        OctetString _fourth)
    {
        firstField = new EnumeratedValue(_first);
        secondField = _second;
        thirdField = _third;
        fourthField = _fourth;
    }
}
