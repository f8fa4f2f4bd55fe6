/*
 * Decodes and encodes a SEQUENCE of a BIT STRING seed and an INTEGER counter, both required and in
 * that order. Decoding matches each by universal tag through an ElementIterator. Encoding writes
 * them in reverse, so the seed ends up first.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BitStringValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SEQUENCE (the validation parameters of
 * domain parameters):
 *  seed BIT STRING
 *  pgenCounter INTEGER
 */
public class ExtensionField extends Asn1Type {

	public BitStringValue seed;
	public IntegerValue pgenCounter;

	public void resetFields() {
		seed = null;
		pgenCounter = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		resetFields();
		ElementIterator iter = new ElementIterator(decoder, length);
		BerLength len = new BerLength();

		// Tag 3 is BIT STRING; if the first element is anything else, decoding stops with
		// MissingElementException.
		if (!iter.matchTag((short) 0, (short) 0, 3, len, false))
			throw new MissingElementException(decoder);
		seed = new BitStringValue();
		seed.decode(decoder, true, len.value);

		// Tag 2 is INTEGER, and the counter must come directly after the seed.
		if (!iter.matchTag((short) 0, (short) 0, 2, len, false))
			throw new MissingElementException(decoder);
		pgenCounter = new IntegerValue();
		pgenCounter.decode(decoder, true, len.value);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;

		length += pgenCounter.encode(encoder, true);
		length += seed.encode(encoder, true);

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public ExtensionField() {
	}
}
