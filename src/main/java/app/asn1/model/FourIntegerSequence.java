package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of three required INTEGERs, an optional fourth INTEGER and an optional SEQUENCE-tagged
 * extension. Absent optional fields are null.
 */
public class FourIntegerSequence
extends Asn1Type
{
    /** The first field. **/
    public IntegerValue    firstInteger;

    /** The second field. **/
    public IntegerValue    secondInteger;

    /** The third field. **/
    public IntegerValue    thirdInteger;

    /** The optional fourth field. **/
    public IntegerValue    fourthInteger;

    /** The optional fifth field. **/
    public ExtensionField  extension;

    /**
     * Initializes all the fields of the sequence type to their life-time
     * default values.
     **/
    public void clearFields()
    {
 
        firstInteger = null;
        secondInteger = null;
        thirdInteger = null;
        fourthInteger = null;
        extension = null;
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
        if (explicit) {
            // Only an explicit call consumes the outer SEQUENCE header. Otherwise expectedLength
            // is taken as the content length.
            decodedLength = readTagLength(decoder, Tag.SEQUENCE);
        }
        // Clearing first keeps optional fields null when this encoding lacks them, instead of
        // keeping values from an earlier decode.
        clearFields();
        iter = new ElementIterator(decoder, decodedLength);
        // Each of the three required fields must carry universal INTEGER tag 2, or decoding fails
        // with UnexpectedTagException.
        if (!iter.matchTag((short)0, (short)0, 2, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        firstInteger = new IntegerValue();
        firstInteger.decode(decoder, true, tagLength.value);
        if (!iter.matchTag((short)0, (short)0, 2, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        secondInteger = new IntegerValue();
        secondInteger.decode(decoder, true, tagLength.value);
        if (!iter.matchTag((short)0, (short)0, 2, tagLength, false)) {
            throw new UnexpectedTagException(decoder);
        }
        thirdInteger = new IntegerValue();
        thirdInteger.decode(decoder, true, tagLength.value);
        // An INTEGER after the three required ones is taken as the fourth field. With no match, it
        // stays null and the same element is tried as the extension.
        if (iter.matchTag((short)0, (short)0, 2, tagLength, false)) {
            fourthInteger = new IntegerValue();
            fourthInteger.decode(decoder, true, tagLength.value);
        }

        // The extension is recognised only by a universal constructed SEQUENCE tag at this
        // position.
        if (iter.matchTag((short)0, (short)32, 16, tagLength, false)) {
            extension = new ExtensionField();
            extension.decode(decoder, true, tagLength.value);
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
        // Null optional fields are skipped, so the sequence encodes without them. The first three
        // must be set.
        if (extension != null) {
            encodedLength +=
                extension.encode(encoder, true);
        }
        if (fourthInteger != null) {
            encodedLength +=
                fourthInteger.encode(encoder, true);
        }
        encodedLength += thirdInteger.encode(encoder, true);

        encodedLength += secondInteger.encode(encoder, true);

        encodedLength += firstInteger.encode(encoder, true);

        if (explicit) {
            encodedLength += encoder.writeHeader(Tag.SEQUENCE, encodedLength);
        }
        return encodedLength;
    }

    /**
     * Creates a sequence-type Asn1Type with all fields absent.
     **/
    public FourIntegerSequence()
    {
    }

    /**
     * Creates a sequence-type Asn1Type with all fields specified.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     * @param _fourth         The value of the <i>fourth</i> field.
     * @param _fifth          The value of the <i>fifth</i> field.
     **/
    public FourIntegerSequence(
        IntegerValue _first,
        IntegerValue _second,
        IntegerValue _third,
        IntegerValue _fourth,
        ExtensionField _fifth)
    {
        this.firstInteger = _first;
        this.secondInteger = _second;
        this.thirdInteger = _third;
        this.fourthInteger = _fourth;
        this.extension = _fifth;
    }

    /**
     * Creates a sequence-type Asn1Type with no optional fields specified.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     **/
    public FourIntegerSequence(
        IntegerValue _first,
        IntegerValue _second,
        IntegerValue _third)
    {
        // The fourth integer and the extension stay null, so encode omits them.
        this.firstInteger = _first;
        this.secondInteger = _second;
        this.thirdInteger = _third;
    }

    /**
     * Creates a sequence-type Asn1Type with all fields specified in native form.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     * @param _fourth         The value of the <i>fourth</i> field.
     * @param _fifth          The value of the <i>fifth</i> field.
     **/
    public FourIntegerSequence(
        long _first,
        long _second,
        long _third,
        long _fourth,
        ExtensionField _fifth)
    {
        // Unlike the three-argument form, this always creates the fourth integer, so it is always
        // encoded.
        firstInteger = new IntegerValue(_first);
        secondInteger = new IntegerValue(_second);
        thirdInteger = new IntegerValue(_third);
        fourthInteger = new IntegerValue(_fourth);
        extension = _fifth;
    }

    /**
     * Creates a sequence-type Asn1Type with no optional fields specified in native form.
     * @param _first          The value of the <i>first</i> field.
     * @param _second         The value of the <i>second</i> field.
     * @param _third          The value of the <i>third</i> field.
     **/
    public FourIntegerSequence(
        long _first,
        long _second,
        long _third)
    {
        // The fourth integer and the extension stay null, so encode omits them.
        firstInteger = new IntegerValue(_first);
        secondInteger = new IntegerValue(_second);
        thirdInteger = new IntegerValue(_third);
    }
}
