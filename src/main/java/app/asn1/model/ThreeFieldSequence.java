/*
 * Models a SEQUENCE of three required fields: a TaggedSeq and a ChoiceVariant, each read from a
 * constructed SEQUENCE element, then a TextValue read from a BIT STRING element. decode reads them
 * strictly in order and throws UnexpectedTagException at the first missing or misplaced one.
 * encode writes third, second and first, then the SEQUENCE header when explicit is true.
 */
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

public class ThreeFieldSequence
	extends Asn1Type
{
	public
	TaggedSeq first;
	public
	ChoiceVariant second;
	public
	TextValue third;

	public
	void resetFields()
	{
		this.first = null;
		this.second = null;
		this.third = null;
	}

	public 
	void decode(BerDecoder dec, boolean explicit, int implicitLen)
		throws ASN1Exception, IOException
	{
		int totalLen = implicitLen;

		if (explicit)
		{
			totalLen = readTagLength(dec, Tag.SEQUENCE);
		}

		resetFields();

		BerLength len = new BerLength();
		ElementIterator iter = new ElementIterator(dec, totalLen);

		// universal, constructed, SEQUENCE
		if (iter.matchTag((short) 0, (short) 32, 
			16, len, false))
		{
			this.first = new TaggedSeq();
			this.first.decode(dec, true, len.value);

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

		// universal, constructed, SEQUENCE
		if (iter.matchTag((short) 0, (short) 32, 
			16, len, false))
		{
			this.second = new ChoiceVariant();
			this.second.decode(dec, true, len.value);

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

		// universal, primitive, BIT STRING
		if (iter.matchTag((short) 0, (short) 0, 
			3, len, false))
		{
			this.third = new TextValue();
			this.third.decode(dec, true, len.value);

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

	}

	public 
	int encode(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		// Fields are written last to first and the header after them, so totalLen covers all three
		// encodings.
		indefLen += this.third.encode(enc, true);

		indefLen += this.second.encode(enc, true);

		indefLen += this.first.encode(enc, true);

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	ThreeFieldSequence()
	{
	}

	/**
	 * Stores the given objects as they are; encode calls into all three, so none may be null by
	 * then.
	 */
	public
	ThreeFieldSequence(
		TaggedSeq first,
		ChoiceVariant second,
		TextValue third)
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
