/*
 * Models a CHOICE between a NumericString and a PrintableString, each of length 1 to 16. decode
 * peeks at the header to pick the alternative by its tag, stores it with setChoice and lets it
 * decode itself. encode casts the stored element back by choice index. Both paths enforce the
 * length bound with InvalidLengthException and report an unknown tag or an unset choice with
 * ChoiceException.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.NumericString;
import app.asn1.real.PrintableString;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.Tag;
import java.io.IOException;

public class NumericOrPrintableCode
	extends ChoiceBase
{
	/**
	 * Index values kept in choiceIndex; any other value is treated as no choice.
	 */
	public final static byte NUMERIC_CODE = 1;
	public final static byte PRINTABLE_CODE = 2;

	public
	String typeName()
	{
		switch(this.choiceIndex)
		{
			case NUMERIC_CODE :
				return "numeric_code";
			case PRINTABLE_CODE :
				return "printable_code";
			default :
				return "UNDEFINED";
		}
	}

	/**
	 * The setters store the value without a length check; the bound is applied on encode.
	 */
	public
	void setNumericCode(NumericString value)
	{
		setChoice(NUMERIC_CODE, value);
	}
	public
	void setPrintableCode(PrintableString value)
	{
		setChoice(PRINTABLE_CODE, value);
	}

	public
	void decode(BerDecoder dec, boolean explicit, int implicitLen)
		throws ASN1Exception, IOException
	{
		Tag tag = new Tag();
		// peek at the header, then rewind so the chosen element reads it again
		dec.markInput(8);
		int len = dec.readHeader(tag);

		// universal, primitive, NumericString
		if (tag.matches((short) 0, (short) 0, 
			18))
		{
			// Rewinding lets the NumericString read its own header, so decode passes explicit true
			// along with the peeked length.
			dec.rewindInput();
			AbstractStringValue value = new NumericString();
			setChoice(NUMERIC_CODE, value);
			this.element.decode(dec, true, len);
			// Checked after the element is already set, so a 17-character code throws but stays
			// stored as the choice.
			if (value.getLength() < 1 || value.getLength() > 16)
				throw new InvalidLengthException(dec, 
					"numeric_code.getLength()", 
					value.getLength());

		}
		else 
		{
			// universal, primitive, PrintableString
			if (tag.matches((short) 0, (short) 0, 
				19))
			{
				dec.rewindInput();
				AbstractStringValue value = new PrintableString();
				setChoice(PRINTABLE_CODE, value);
				this.element.decode(dec, true, len);
				if (value.getLength() < 1 || value.getLength() > 16)
					throw new InvalidLengthException(dec, 
						"printable_code.getLength()", 
						value.getLength());

			}
			else
			{
				throw new ChoiceException(dec, tag);
			}
		}

	}

	/**
	 * Writes only the chosen element with its own header, whatever explicit is; the result is that
	 * element's byte count.
	 */
	public
	int encode(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		switch(this.choiceIndex)
		{
			case NUMERIC_CODE :
			{
				NumericString value = (NumericString)this.getElement();
				if (value.getLength() < 1 || value.getLength() > 16)
					throw new InvalidLengthException(enc, 
						"numeric_code.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			case PRINTABLE_CODE :
			{
				PrintableString value = (PrintableString)this.getElement();
				if (value.getLength() < 1 || value.getLength() > 16)
					throw new InvalidLengthException(enc, 
						"printable_code.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			default :
				throw new ChoiceException();
		}
		return indefLen;
	}
}
