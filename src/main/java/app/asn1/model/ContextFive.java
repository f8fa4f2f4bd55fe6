/*
 * Decodes and encodes a SET of up to four context-tagged PrintableStrings, of which only the
 * surname is required. Decoding accepts the components in any order. It maps each tag number from
 * 0 to 3 onto a field through component and setComponent, and refuses a repeated tag. Encoding
 * writes whichever fields are set. Both directions check each string against its own SIZE bound
 * from MAX_LENGTHS.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DuplicateComponentException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingElementException;
import app.asn1.real.PrintableString;
import app.asn1.real.RangeException;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SET (a personal name):
 *  surname [0] IMPLICIT PrintableString (SIZE (1..40))
 *  givenName [1] IMPLICIT PrintableString (SIZE (1..16)) OPTIONAL
 *  initials [2] IMPLICIT PrintableString (SIZE (1..5)) OPTIONAL
 *  generationQualifier [3] IMPLICIT PrintableString (SIZE (1..3)) OPTIONAL
 */
public class ContextFive extends Asn1Type {

	/**
	 * Upper size bounds, indexed by tag number. For example, a [2] initials value of 6 characters
	 * exceeds MAX_LENGTHS[2] = 5 and raises RangeException; the lower bound is 1 for all four.
	 */
	private static final int[] MAX_LENGTHS = { 40, 16, 5, 3 };

	public PrintableString surname;
	public PrintableString givenName;
	public PrintableString initials;
	public PrintableString generationQualifier;

	public void resetFields() {
		surname = null;
		givenName = null;
		initials = null;
		generationQualifier = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SET);

		resetFields();
		ElementIterator iter = new ElementIterator(decoder, length);
		Tag tag = new Tag();

		// the components of a SET come in any order
		while (!iter.atEnd()) {
			int len = decoder.readHeader(tag);
			// Tag numbers above 3 are refused here, which also keeps the MAX_LENGTHS index in
			// range.
			if (tag.tagClass != Tag.CONTEXT_SPECIFIC || tag.tagNumber > 3)
				throw new UnexpectedTagException(decoder, tag);
			// A second component with the same tag number is refused rather than overwriting the
			// first.
			if (component(tag.tagNumber) != null)
				throw new DuplicateComponentException(decoder, tag);
			PrintableString value = new PrintableString();
			value.decode(decoder, false, len);
			if (value.getLength() < 1 || value.getLength() > MAX_LENGTHS[tag.tagNumber])
				throw new RangeException(decoder, "getLength()", value.getLength());
			setComponent(tag.tagNumber, value);
		}
		// Surname is checked only after the loop, since in a SET it may come last.
		if (surname == null)
			throw new MissingElementException(decoder);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;

		// Counting down from 3 puts the components in ascending tag order in the finished output,
		// [0] first, because each write lands in front of the previous one.
		for (int n = 3; n >= 0; n--) {
			PrintableString value = component(n);
			if (value == null)
				continue;
			if (value.getLength() < 1 || value.getLength() > MAX_LENGTHS[n])
				throw new RangeException(encoder, "getLength()", value.getLength());
			int partLength = value.encode(encoder, false);
			length += partLength + encoder.writeHeader(Tag.CONTEXT_SPECIFIC, Tag.PRIMITIVE, n, partLength);
		}

		if (explicit)
			length += encoder.writeHeader(Tag.SET, length);
		return length;
	}

	/**
	 * Number 3, and any number other than 0 to 2, maps to generationQualifier.
	 */
	private PrintableString component(int n) {
		switch (n) {
		case 0: return surname;
		case 1: return givenName;
		case 2: return initials;
		default: return generationQualifier;
		}
	}

	private void setComponent(int n, PrintableString value) {
		switch (n) {
		case 0: surname = value; break;
		case 1: givenName = value; break;
		case 2: initials = value; break;
		default: generationQualifier = value;
		}
	}

	public ContextFive() {
	}
}
