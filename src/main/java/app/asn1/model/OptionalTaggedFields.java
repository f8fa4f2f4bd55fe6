/*
 * Models a SEQUENCE of a required name choice followed by two optional explicitly tagged integers:
 * [0] defaults to 0, and [1] is null when absent. resetFields and the no-argument and one-argument
 * constructors set firstTagged to 0, and encode omits it while it holds 0, so a decoded default
 * round-trips unchanged. decode reads the name choice by its tag and then any tagged fields;
 * encode writes them in reverse order.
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

public class OptionalTaggedFields
	extends Asn1Type
{
	public
	GeneralNameChoice core;
	public
	NonNegativeLong firstTagged;
	public
	NonNegativeLong secondTagged;

	public
	void resetFields()
	{
		this.core = null;
		// 0 is the default, so a decode that finds no [0] field leaves this value in place rather
		// than null.
		this.firstTagged = new NonNegativeLong(0L);
		this.secondTagged = null;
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

		// The name choice is required, so empty content throws at once.
		if (iter.atEnd())
		{
			throw new UnexpectedTagException(dec);
		}
		else
		{
			// Only the tag is read here; it must be one of the context tags [0] to [8] listed
			// below for GeneralNameChoice to take the element.
			Tag choiceTag = dec.readNewTag();

			// context-specific tags [0]..[8] of the name choice
			if (choiceTag.matches((short) 128, (short) 32, 0) ||
				choiceTag.matches((short) 128, (short) 0, 1) ||
				choiceTag.matches((short) 128, (short) 0, 2) ||
				choiceTag.matches((short) 128, (short) 32, 3) ||
				choiceTag.matches((short) 128, (short) 32, 4) ||
				choiceTag.matches((short) 128, (short) 32, 5) ||
				choiceTag.matches((short) 128, (short) 0, 6) ||
				choiceTag.matches((short) 128, (short) 0, 7) ||
				choiceTag.matches((short) 128, (short) 0, 8))
			{
				this.core = new GeneralNameChoice();
				this.core.decode(dec, true, len.value);
			}
			else
			{
				throw new UnexpectedTagException(dec);
			}
		}

		// The core check runs first, so a leading constructed [0] element is taken as the name
		// choice; only a later [0] fills firstTagged.
		if (iter.matchTag((short) 128, (short) 32, 
			0, len, true))
		{
			this.firstTagged = new NonNegativeLong();
			this.firstTagged.decode(dec, true, len.value);

		}

		if (iter.matchTag((short) 128, (short) 32, 
			1, len, true))
		{
			this.secondTagged = new NonNegativeLong();
			this.secondTagged.decode(dec, true, len.value);

		}

	}

	public 
	int encode(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		// Its explicit [1] wrapper header is written after the content, so chunkLen can size it.
		if (this.secondTagged != null)
		{
			int chunkLen = this.secondTagged.encode(enc, true);

			indefLen += chunkLen;

			indefLen += enc.writeHeader((short) 128, (short) 32, 
				1, chunkLen);
		}

		// the default value 0 is not encoded
		if (! this.firstTagged.isValue(0L))
		{
			// For example, a firstTagged of 5 is written with a [0] wrapper, while 0 adds no bytes
			// at all.
			int chunkLen = this.firstTagged.encode(enc, true);

			indefLen += chunkLen;

			indefLen += enc.writeHeader((short) 128, (short) 32, 
				0, chunkLen);
		}

		indefLen += this.core.encode(enc, true);

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	OptionalTaggedFields()
	{
		this.firstTagged = new NonNegativeLong(0L);
	}

	public
	OptionalTaggedFields(
		GeneralNameChoice core,
		NonNegativeLong firstTagged,
		NonNegativeLong secondTagged)
	{
		this.core = core;
		this.firstTagged = firstTagged;
		this.secondTagged = secondTagged;
	}
	/**
	 * Leaves secondTagged null and firstTagged at 0, so encode emits only the name choice.
	 */
	public
	OptionalTaggedFields(GeneralNameChoice core)
	{
		this.core = core;
		this.firstTagged = new NonNegativeLong(0L);
	}
	public OptionalTaggedFields(GeneralNameChoice core, long firstValue, long secondValue) {
		this.core = core;
		this.firstTagged = new NonNegativeLong(firstValue);
		this.secondTagged = new NonNegativeLong(secondValue);
	}
}
