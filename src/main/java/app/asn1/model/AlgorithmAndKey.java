/*
 * Models a two-field SEQUENCE of an algorithm identifier and a key. decode reads an
 * OptionalPairSequence and then a primitive tag-4 element into a BitStringValue, throwing
 * UnexpectedTagException if either is missing or out of order. encode writes the two fields in
 * reverse order and wraps them in a SEQUENCE header only when explicit is true.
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

public class AlgorithmAndKey
	extends Asn1Type
{
	public
	OptionalPairSequence algorithm;
	public
	BitStringValue publicKey;

	public
	void resetFields()
	{
		this.algorithm = null;
		this.publicKey = null;
	}

	/**
	 * When explicit is false, implicitLen is taken as the content length, since no SEQUENCE header
	 * is read here.
	 */
	public 
	void decode(BerDecoder dec, boolean explicit, int implicitLen)
		throws ASN1Exception, IOException
	{
		int totalLen = implicitLen;

		if (explicit)
		{
			totalLen = readTagLength(dec, Tag.SEQUENCE);
		}

		// Cleared after the header is read, so no value from an earlier decode survives into this
		// one.
		resetFields();

		BerLength len = new BerLength();
		ElementIterator iter = new ElementIterator(dec, totalLen);

		// universal, constructed, SEQUENCE
		if (iter.matchTag((short) 0, (short) 32, 
			16, len, false))
		{
			this.algorithm = new OptionalPairSequence();
			this.algorithm.decode(dec, true, len.value);

		}
		else
		{
			throw new UnexpectedTagException(dec);
		}

		// universal, primitive, OCTET STRING
		if (iter.matchTag((short) 0, (short) 0, 
			4, len, false))
		{
			this.publicKey = new BitStringValue();
			this.publicKey.decode(dec, true, len.value);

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

		// Fields are written last to first and the header after them, once the content length is
		// known; the summed byte count is what encode returns.
		indefLen += this.publicKey.encode(enc, true);

		indefLen += this.algorithm.encode(enc, true);

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	AlgorithmAndKey()
	{
	}

	public
	AlgorithmAndKey(
		OptionalPairSequence algorithm,
		BitStringValue publicKey)
	{
		this.algorithm = algorithm;
		this.publicKey = publicKey;
	}

        public AlgorithmAndKey(
                OptionalPairSequence algorithm, byte[] publicKey) {
                this.algorithm = algorithm;
                this.publicKey = new BitStringValue(publicKey);
        }
}
