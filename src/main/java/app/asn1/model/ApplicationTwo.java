/*
 * Decodes and encodes a CHOICE of NumericString or PrintableString inside an application-class
 * constructed wrapper, and enforces the 16-character upper bound on both paths. On decode the
 * optional wrapper header is read first. The inner universal tag is then peeked at to choose the
 * string class, and the chosen string reads its own header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.NumericString;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * [APPLICATION 2] CHOICE of a NumericString and a PrintableString, each
 * SIZE (0..16) (an administration domain name).
 */
public class ApplicationTwo extends ChoiceBase {

	public static final Tag APP_CONSTRUCTED_TAG =
		new Tag((short) 64, (short) 32, 2);

	public static final byte NUMERIC_CHOICE = 1;
	public static final byte PRINTABLE_CHOICE = 2;

	public String typeName() {
		switch (choiceIndex) {
		case NUMERIC_CHOICE: return "numeric";
		case PRINTABLE_CHOICE: return "printable";
		}
		return "UNDEFINED";
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			readTagLength(decoder, APP_CONSTRUCTED_TAG);

		Tag tag = new Tag();
		// read the tag ahead, then rewind so the chosen element decodes it itself
		decoder.markInput(8);
		int elementLength = decoder.readHeader(tag);
		decoder.rewindInput();

		AbstractStringValue value;
		// Universal tag 18 selects NumericString and 19 selects PrintableString; any other tag,
		// including a constructed form, raises ChoiceException.
		if (tag.matches((short) 0, (short) 0, 18)) {
			value = new NumericString();
			setChoice(NUMERIC_CHOICE, value);
		}
		else if (tag.matches((short) 0, (short) 0, 19)) {
			value = new PrintableString();
			setChoice(PRINTABLE_CHOICE, value);
		}
		else
			throw new ChoiceException(decoder, tag);

		element.decode(decoder, true, elementLength);
		// The bound is checked only after the whole string is decoded; a length of 0 passes, as
		// SIZE (0..16) allows.
		if (value.getLength() > 16)
			throw new ConstraintException(decoder, typeName() + ".getLength()", value.getLength());
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		if (choiceIndex != NUMERIC_CHOICE && choiceIndex != PRINTABLE_CHOICE)
			throw new ChoiceException();
		AbstractStringValue value = (AbstractStringValue) getElement();
		// Checking before encoding means an oversized value throws before any byte is written.
		if (value.getLength() > 16)
			throw new ConstraintException(encoder, typeName() + ".getLength()", value.getLength());
		int length = value.encode(encoder, true);

		// The string is always written with its own universal header; the [APPLICATION 2] wrapper
		// is added only when explicit is true.
		if (explicit)
			length += encoder.writeHeader(APP_CONSTRUCTED_TAG, length);
		return length;
	}
}
