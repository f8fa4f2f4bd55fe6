/*
 * Models a SEQUENCE of an INTEGER followed by an OCTET STRING. decode demands both in that order
 * and throws UnexpectedTagException for a missing or misplaced element. encode writes the octets
 * first and the integer second, then adds the SEQUENCE header when explicit, returning the number
 * of bytes written.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.OctetString;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

public class IntegerAndOctets
	extends Asn1Type
{
	public
	IntegerValue integer;
	public
	OctetString octets;

	public
	void resetFields()
	{
		this.integer = null;
		this.octets = null;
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

		// Reset after the header is read, so fields from a previous decode never survive into this
		// one.
		resetFields();

		BerLength len = new BerLength();
		ElementIterator iter = new ElementIterator(dec, totalLen);

		// universal, primitive, INTEGER
		if (iter.matchTag((short) 0, (short) 0, 
			2, len, false))
		{
			this.integer = new IntegerValue();
			this.integer.decode(dec, true, len.value);

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

		// universal, primitive, OCTET STRING
		if (iter.matchTag((short) 0, (short) 0, 
			4, len, false))
		{
			this.octets = new OctetString();
			this.octets.decode(dec, true, len.value);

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

		// Written in reverse order: the later field goes first, and the header comes last once the
		// content length is known.
		indefLen += this.octets.encode(enc, true);

		indefLen += this.integer.encode(enc, true);

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	IntegerAndOctets()
	{
	}

	public
	IntegerAndOctets(
		IntegerValue integer,
		OctetString octets)
	{
		this.integer = integer;
		this.octets = octets;
	}
        /**
         * Builds both wrappers from plain values, the long into an IntegerValue and the bytes into
         * an OctetString.
         */
        public IntegerAndOctets(long integer, byte[] octets) {
                this.integer = new IntegerValue(integer);
                this.octets = new OctetString(octets);
        }
}
