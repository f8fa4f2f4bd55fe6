/*
 * Models a SEQUENCE of a NameChoice, read from a constructed SEQUENCE element, followed by a
 * TextValue3 read from a primitive INTEGER-tagged element. Both are required, in that order.
 * encode writes params then key and adds the SEQUENCE header only when explicit is true.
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

public class KeyAndParams
	extends Asn1Type
{
	public
	NameChoice key;
	public
	TextValue3 params;

	public
	void resetFields()
	{
		this.key = null;
		this.params = null;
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

		// universal, constructed, SEQUENCE
		if (iter.matchTag((short) 0, (short) 32, 
			16, len, false))
		{
			this.key = new NameChoice();
			this.key.decode(dec, true, len.value);

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

		// universal, primitive, INTEGER
		if (iter.matchTag((short) 0, (short) 0, 
			2, len, false))
		{
			this.params = new TextValue3();
			this.params.decode(dec, true, len.value);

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

		// Written back to front: params, then key, then the header whose length covers both.
		indefLen += this.params.encode(enc, true);

		indefLen += this.key.encode(enc, true);

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	KeyAndParams()
	{
	}

	public
	KeyAndParams(
		NameChoice key,
		TextValue3 params)
	{
		this.key = key;
		this.params = params;
	}
	/**
	 * Wraps raw bytes in a TextValue3 for the params field.
	 */
	public KeyAndParams(NameChoice key, byte[] params) {
		this.key = key;
		this.params = new TextValue3(params);
	}
}
