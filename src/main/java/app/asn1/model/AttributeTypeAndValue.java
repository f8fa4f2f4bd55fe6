/*
 * Models a SEQUENCE of two PrintableStrings: a type of length 1 to 8 and a value of length 1 to
 * 128. Both decode and encode enforce these bounds with InvalidLengthException. decode requires
 * both elements in order, and encode writes value then type before the optional SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

public class AttributeTypeAndValue
	extends Asn1Type
{
	public
	PrintableString type;
	public
	PrintableString value;

	public
	void resetFields()
	{
		this.type = null;
		this.value = null;
	}

	public 
	void decode(BerDecoder dec, boolean explicit, int implicitLen)
		throws ASN1Exception, IOException
	{
		// implicitLen stands as the content length only when explicit is false.
		int totalLen = implicitLen;

		if (explicit)
		{
			totalLen = readTagLength(dec, Tag.SEQUENCE);
		}

		resetFields();

		BerLength len = new BerLength();
		ElementIterator iter = new ElementIterator(dec, totalLen);

		// universal, primitive, PrintableString
		if (iter.matchTag((short) 0, (short) 0, 
			19, len, false))
		{
			this.type = new PrintableString();
			this.type.decode(dec, true, len.value);

			// Checked after decoding, so a type of length 9 is read in full before it is rejected.
			if (this.type.getLength() < 1 || this.type.getLength() > 8)
				throw new InvalidLengthException(dec, "type.getLength()", 
					this.type.getLength());

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

		// Same PrintableString tag as the type; only position tells the two fields apart.
		if (iter.matchTag((short) 0, (short) 0, 
			19, len, false))
		{
			this.value = new PrintableString();
			this.value.decode(dec, true, len.value);

			if (this.value.getLength() < 1 || this.value.getLength() > 128)
				throw new InvalidLengthException(dec, "value.getLength()", 
					this.value.getLength());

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

		// Each bound is checked just before its field is written, so a type out of range still
		// fails after value has already gone into enc.
		if (this.value.getLength() < 1 || this.value.getLength() > 128)
			throw new InvalidLengthException(enc, "value.getLength()", 
				this.value.getLength());

		indefLen += this.value.encode(enc, true);

		if (this.type.getLength() < 1 || this.type.getLength() > 8)
			throw new InvalidLengthException(enc, "type.getLength()", 
				this.type.getLength());

		indefLen += this.type.encode(enc, true);

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	AttributeTypeAndValue()
	{
	}

	public
	AttributeTypeAndValue(
		PrintableString type,
		PrintableString value)
	{
		this.type = type;
		this.value = value;
	}
    /**
     * Wraps plain Java strings; no length check happens here, only at encode or decode.
     */
    public
    AttributeTypeAndValue(String type, String value) {
            this.type = new PrintableString(type);
            this.value = new PrintableString(value);
    }
}
