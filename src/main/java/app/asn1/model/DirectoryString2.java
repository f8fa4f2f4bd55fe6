/*
 * Models a CHOICE among five string types, each limited to a length of 1 to 128. The setters store
 * an element under its index constant, typeName maps the index to a label, decode picks the
 * alternative from the universal tag it finds, and encode casts the stored element back by index.
 * An unknown tag on decode, or an index outside the constants on encode, raises ChoiceException.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.PrintableString;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;
import java.io.IOException;

public class DirectoryString2
	extends ChoiceBase
{
	/**
	 * Index values stored in choiceIndex; any other value falls to the default branches, UNDEFINED
	 * in typeName and ChoiceException in encode.
	 */
	public final static byte UTF8_STRING = 1;
	public final static byte PRINTABLE_STRING = 2;
	public final static byte TELETEX_STRING = 3;
	public final static byte UNIVERSAL_STRING = 4;
	public final static byte BMP_STRING = 5;

	public
	String typeName()
	{
		switch(this.choiceIndex)
		{
			case UTF8_STRING :
				return "utf8String";
			case PRINTABLE_STRING :
				return "printableString";
			case TELETEX_STRING :
				return "teletexString";
			case UNIVERSAL_STRING :
				return "universalString";
			case BMP_STRING :
				return "bmpString";
			default :
				return "UNDEFINED";
		}
	}

	/**
	 * The setters do not check length; a value outside 1 to 128 is only rejected when encoded.
	 */
	public
	void setUtf8String(UTF8String value)
	{
		setChoice(UTF8_STRING, value);
	}
	public
	void setPrintableString(PrintableString value)
	{
		setChoice(PRINTABLE_STRING, value);
	}
	public
	void setTeletexString(TeletexString value)
	{
		setChoice(TELETEX_STRING, value);
	}
	public
	void setUniversalString(UniversalString value)
	{
		setChoice(UNIVERSAL_STRING, value);
	}
	public
	void setBmpString(BMPString value)
	{
		setChoice(BMP_STRING, value);
	}

	/**
	 * The alternative is chosen from the tag in the peeked header, since each string type carries
	 * its own universal tag number.
	 */
	public
	void decode(BerDecoder dec, boolean explicit, int implicitLen)
		throws ASN1Exception, IOException
	{
		Tag tag = new Tag();
		// peek at the header, then rewind so the chosen element reads it again
		dec.markInput(8);
		int len = dec.readHeader(tag);

		// universal, primitive, UTF8String
		if (tag.matches((short) 0, (short) 0, 
			12))
		{
			// After rewinding, the element reads its own header again, so decode is called with
			// explicit true and the length taken from the peek.
			dec.rewindInput();
			AbstractStringValue value = new UTF8String();
			// setChoice runs before decode, so this.element is this same value object and the
			// check below sees the decoded length.
			setChoice(UTF8_STRING, value);
			this.element.decode(dec, true, len);
			// The check follows decoding, so a string of length 0 or 129 is read in full, then
			// throws, with the choice still set.
			if (value.getLength() < 1 || value.getLength() > 128)
				throw new InvalidLengthException(dec, 
					"utf8String.getLength()", 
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
				setChoice(PRINTABLE_STRING, value);
				this.element.decode(dec, true, len);
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(dec, 
						"printableString.getLength()", 
						value.getLength());

			}
			else 
			{
				// universal, primitive, TeletexString
				if (tag.matches((short) 0, (short) 0, 
					20))
				{
					dec.rewindInput();
					AbstractStringValue value = new TeletexString();
					setChoice(TELETEX_STRING, value);
					this.element.decode(dec, true, len);
					if (value.getLength() < 1 || value.getLength() > 128)
						throw new InvalidLengthException(dec, 
							"teletexString.getLength()", 
							value.getLength());

				}
				else 
				{
					// universal, primitive, UniversalString
					if (tag.matches((short) 0, (short) 0, 
						28))
					{
						dec.rewindInput();
						UniversalString value = new UniversalString();
						setChoice(UNIVERSAL_STRING, value);
						this.element.decode(dec, true, len);
						if (value.getLength() < 1 || value.getLength() > 128)
							throw new InvalidLengthException(dec, 
								"universalString.getLength()", 
								value.getLength());

					}
					else 
					{
						// universal, primitive, BMPString
						if (tag.matches((short) 0, (short) 0, 
							30))
						{
							dec.rewindInput();
							AbstractStringValue value = new BMPString();
							setChoice(BMP_STRING, value);
							this.element.decode(dec, true, len);
							if (value.getLength() < 1 || value.getLength() > 128)
								throw new InvalidLengthException(dec, 
									"bmpString.getLength()", 
									value.getLength());

						}
						else
						{
							// A tag that matches none of the five is reported with the decoder and
							// the tag that was read.
							throw new ChoiceException(dec, tag);
						}
					}
				}
			}
		}

	}

	/**
	 * Writes only the chosen string with its own header, whatever explicit is, and returns that
	 * element's byte count.
	 */
	public
	int encode(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		switch(this.choiceIndex)
		{
			case UTF8_STRING :
			{
				// Each setter stores its own type under its own index, so this cast matches
				// whenever the element came from a setter or from decode.
				UTF8String value = (UTF8String)this.getElement();
				// Rechecked here because the setters accept any length; a 200-character value
				// given to setUtf8String fails at this point.
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"utf8String.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			case PRINTABLE_STRING :
			{
				PrintableString value = (PrintableString)this.getElement();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"printableString.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			case TELETEX_STRING :
			{
				TeletexString value = (TeletexString)this.getElement();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"teletexString.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			case UNIVERSAL_STRING :
			{
				UniversalString value = (UniversalString)this.getElement();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"universalString.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			case BMP_STRING :
			{
				BMPString value = (BMPString)this.getElement();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"bmpString.getLength()", 
						value.getLength());

				indefLen += value.encode(enc, true);

				break;
			}
			default :
				// Reached when no alternative has been chosen; this form carries no decoder or
				// tag.
				throw new ChoiceException();
		}
		return indefLen;
	}
}
