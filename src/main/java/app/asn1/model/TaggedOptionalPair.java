/*
 * Models a SEQUENCE of two optional TimeChoice fields, each wrapped in an explicit constructed
 * context tag, [0] and [1]. A null field means absent: decode leaves it null when its tag is
 * missing, and encode skips it. An empty SEQUENCE is accepted and decodes to two nulls.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

public class TaggedOptionalPair
	extends Asn1Type
{
	public
	TimeChoice firstOptional;
	public
	TimeChoice secondOptional;

	public
	void resetFields()
	{
		this.firstOptional = null;
		this.secondOptional = null;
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

		// context-specific, constructed, [0]
		if (iter.matchTag((short) 128, (short) 32, 
			0, len, true))
		{
			this.firstOptional = new TimeChoice();
			this.firstOptional.decode(dec, true, len.value);

		}

		// context-specific, constructed, [1]
		if (iter.matchTag((short) 128, (short) 32, 
			1, len, true))
		{
			this.secondOptional = new TimeChoice();
			this.secondOptional.decode(dec, true, len.value);

		}

	}

	public 
	int encode(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		// Each present field is encoded and then given its wrapper header, sized by chunkLen; with
		// only [0] set, this block adds nothing and the total is the [0] content plus its header.
		if (this.secondOptional != null)
		{
			int chunkLen = this.secondOptional.encode(enc, true);

			indefLen += chunkLen;

			indefLen += enc.writeHeader((short) 128, (short) 32, 
				1, chunkLen);
		}

		if (this.firstOptional != null)
		{
			int chunkLen = this.firstOptional.encode(enc, true);

			indefLen += chunkLen;

			indefLen += enc.writeHeader((short) 128, (short) 32, 
				0, chunkLen);
		}

		// The SEQUENCE header's length covers both wrapped fields, or is 0 when both are null.
		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	TaggedOptionalPair()
	{
	}

	public
	TaggedOptionalPair(
		TimeChoice firstOptional,
		TimeChoice secondOptional)
	{
		this.firstOptional = firstOptional;
		this.secondOptional = secondOptional;
	}
}
