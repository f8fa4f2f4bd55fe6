package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import runtime.asn1.ber.types.BmpString;
import runtime.asn1.ber.types.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import runtime.asn1.ber.types.InvalidLengthException;
import runtime.asn1.ber.types.PrintableString;
import runtime.asn1.ber.types.StringValue;
import app.asn1.real.Tag;
import runtime.asn1.ber.types.TeletexString;
import app.asn1.real.UTF8String;
import runtime.asn1.ber.types.UniversalString;
import java.io.IOException;

public class DirectoryString2
	extends ChoiceBase
{
	public final static byte UTF8_STRING = 1;
	public final static byte PRINTABLE_STRING = 2;
	public final static byte TELETEX_STRING = 3;
	public final static byte UNIVERSAL_STRING = 4;
	public final static byte BMP_STRING = 5;

	public
	String getChoiceName()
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

	public
	void setUtf8String(UTF8String value)
	{
		select(UTF8_STRING, value);
	}
	public
	void setPrintableString(PrintableString value)
	{
		select(PRINTABLE_STRING, value);
	}
	public
	void setTeletexString(TeletexString value)
	{
		select(TELETEX_STRING, value);
	}
	public
	void setUniversalString(UniversalString value)
	{
		select(UNIVERSAL_STRING, value);
	}
	public
	void setBmpString(BmpString value)
	{
		select(BMP_STRING, value);
	}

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
			dec.rewindInput();
			StringValue value = new UTF8String();
			select(UTF8_STRING, value);
			this.explicitTag.decode(dec, true, len);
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
				StringValue value = new PrintableString();
				select(PRINTABLE_STRING, value);
				this.explicitTag.decode(dec, true, len);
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
					StringValue value = new TeletexString();
					select(TELETEX_STRING, value);
					this.explicitTag.decode(dec, true, len);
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
						select(UNIVERSAL_STRING, value);
						this.explicitTag.decode(dec, true, len);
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
							StringValue value = new BmpString();
							select(BMP_STRING, value);
							this.explicitTag.decode(dec, true, len);
							if (value.getLength() < 1 || value.getLength() > 128)
								throw new InvalidLengthException(dec, 
									"bmpString.getLength()", 
									value.getLength());

						}
						else
						{
							throw new ChoiceException(dec, tag);
						}
					}
				}
			}
		}

	}

	public
	int encodedLength(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		switch(this.choiceIndex)
		{
			case UTF8_STRING :
			{
				UTF8String value = (UTF8String)this.getValue();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"utf8String.getLength()", 
						value.getLength());

				indefLen += value.encodedLength(enc, true);

				break;
			}
			case PRINTABLE_STRING :
			{
				PrintableString value = (PrintableString)this.getValue();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"printableString.getLength()", 
						value.getLength());

				indefLen += value.encodedLength(enc, true);

				break;
			}
			case TELETEX_STRING :
			{
				TeletexString value = (TeletexString)this.getValue();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"teletexString.getLength()", 
						value.getLength());

				indefLen += value.encodedLength(enc, true);

				break;
			}
			case UNIVERSAL_STRING :
			{
				UniversalString value = (UniversalString)this.getValue();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"universalString.getLength()", 
						value.getLength());

				indefLen += value.encodedLength(enc, true);

				break;
			}
			case BMP_STRING :
			{
				BmpString value = (BmpString)this.getValue();
				if (value.getLength() < 1 || value.getLength() > 128)
					throw new InvalidLengthException(enc, 
						"bmpString.getLength()", 
						value.getLength());

				indefLen += value.encodedLength(enc, true);

				break;
			}
			default :
				throw new ChoiceException();
		}
		return indefLen;
	}
}
