/*
 * Decodes and encodes a SEQUENCE of a general-name CHOICE followed by an INTEGER, both required.
 * Decoding walks the SEQUENCE contents with an ElementIterator. Encoding writes the components in
 * reverse, since each encode here writes content before its header and so fills the buffer from
 * the back.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SEQUENCE:
 *  name GeneralNameChoice(CHOICE)
 *  number INTEGER
 */
public class BaseValue extends Asn1Type {

	public GeneralNameChoice name;
	public IntegerValue number;

	public void resetFields() {
		name = null;
		number = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		resetFields();
		ElementIterator iter = new ElementIterator(decoder, length);
		BerLength len = new BerLength();

		// A CHOICE has no tag of its own, so presence is checked with atEnd and the choice then
		// reads its own header; hence explicit true and length 0.
		if (iter.atEnd())
			throw new MissingElementException(decoder);
		name = new GeneralNameChoice();
		name.decode(decoder, true, 0);

		// Universal tag 2 (INTEGER) must follow the name; its content length comes back in len.
		if (!iter.matchTag((short) 0, (short) 0, 2, len, false))
			throw new MissingElementException(decoder);
		number = new IntegerValue();
		number.decode(decoder, true, len.value);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;

		length += number.encode(encoder, true);
		length += name.encode(encoder, true);

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public BaseValue() {
	}

	public BaseValue(GeneralNameChoice name, IntegerValue number) {
		this.name = name;
		this.number = number;
	}

	public BaseValue(GeneralNameChoice name, long number) {
		this.name = name;
		this.number = new IntegerValue(number);
	}
}
