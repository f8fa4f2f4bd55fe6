package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of an OBJECT IDENTIFIER, a SEQUENCE-tagged value and an optional SEQUENCE-tagged third
 * field. Only the third may be null.
 */
public class ThreeFieldSequence2
extends Asn1Type
{
    /** The first field. **/
    public ObjectIdentifier2        firstField;

    /** The second field. **/
    public ExplicitTaggedValue    secondField;

    /** The optional third field. **/
    public NonEmptySequenceOf      optionalField;

    /**
     * Initializes all the fields of the sequence type to their life-time
     * default values.
     **/
    public void clearFields()
    {
 
        firstField = null;
        secondField = null;
        optionalField = null;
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
        // Only an explicit call consumes the outer SEQUENCE header. Otherwise expectedLength is
        // taken as the content length.
        if (explicit) {
            decodedLength = readTagLength(decoder, Tag.SEQUENCE);
        }
        // Clearing first keeps the optional field null when it is absent, instead of keeping a
        // value from an earlier decode.
        clearFields();
        iter = new ElementIterator(decoder, decodedLength);
        // The first field must carry universal tag 6, which is OBJECT IDENTIFIER.
        if (!iter.matchTag((short)0, (short)0, 6, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        firstField = new ObjectIdentifier2();
        firstField.decode(decoder, true, tagLength.value);

        // The second field must be a universal constructed SEQUENCE.
        if (!iter.matchTag((short)0, (short)32, 16, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        secondField = new ExplicitTaggedValue();
        secondField.decode(decoder, true, tagLength.value);

        // The second and third fields share the same tag, so they are told apart only by position.
        // A SEQUENCE after the second is taken as the optional field.
        if (iter.matchTag((short)0, (short)32, 16, tagLength, false)) {
            optionalField = new NonEmptySequenceOf();
            optionalField.decode(decoder, true, tagLength.value);
        }
    }

    /**
     * Encodes a sequence-type value of an Asn1Type.
     **/
    public int encode(final EncodeBuffer encoder, final boolean explicit)
        throws ASN1Exception
    {
        // Fields are encoded last to first, and the header after them, because the header needs
        // the summed content length.
        int encodedLength = 0;
        // A null optional field is left out. The first two must be set.
        if (optionalField != null) {
            encodedLength +=
                optionalField.encode(encoder, true);
        }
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
    public ThreeFieldSequence2()
    {
    }

    /**
     * Creates a sequence-type Asn1Type with all fields specified.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     **/
    public ThreeFieldSequence2(
        ObjectIdentifier2 _first,
        ExplicitTaggedValue _second,
        NonEmptySequenceOf _third)
    {
        this.firstField = _first;
        this.secondField = _second;
        this.optionalField = _third;
    }

    /**
     * Creates a sequence-type Asn1Type with no optional fields specified.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     **/
    public ThreeFieldSequence2(
        ObjectIdentifier2 _first,
        ExplicitTaggedValue _second)
    {
        // The optional field stays null, so encode omits it.
        this.firstField = _first;
        this.secondField = _second;
    }

    /**
     * Creates a sequence-type Asn1Type with all fields specified in native form.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     **/
    public ThreeFieldSequence2(
        int[] _first,
        ExplicitTaggedValue _second,
        NonEmptySequenceOf _third)
    {
        // The identifier is built from the given int components.
        firstField = new ObjectIdentifier2(_first);
        secondField = _second;
        optionalField = _third;
    }

    /**
     * Creates a sequence-type Asn1Type with no optional fields specified in native form.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     **/
    public ThreeFieldSequence2(
        int[] _first,
        ExplicitTaggedValue _second)
    {
        // The optional field stays null, so encode omits it.
        firstField = new ObjectIdentifier2(_first);
        secondField = _second;
    }
}
