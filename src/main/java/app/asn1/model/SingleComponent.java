/*
 * Decodes and encodes a display-text CHOICE of three universal string types, chosen by peeking at
 * the next tag. After the rewind, the chosen element decodes its own header. Encoding writes the
 * element with its universal tag. The nested VisibleString class supplies tag 26 using the same
 * string helpers as the other string types.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.BMPString;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.UTF8String;
import java.io.IOException;

/**
 * CHOICE of a VisibleString, a BMPString and a UTF8String (a display text).
 */
public class SingleComponent extends ChoiceBase {

	public static final byte VISIBLE_STRING = 1;
	public static final byte BMP_STRING = 2;
	public static final byte UTF8_STRING = 3;

	public String typeName() {
		switch (choiceIndex) {
		case VISIBLE_STRING: return "visibleString";
		case BMP_STRING: return "bmpString";
		case UTF8_STRING: return "utf8String";
		}
		return "UNDEFINED";
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		Tag tag = new Tag();
		// read the tag ahead, then rewind so the chosen element decodes it itself
		decoder.markInput(8);
		int len = decoder.readHeader(tag);
		decoder.rewindInput();

		// Tags 26, 30 and 12 are the universal numbers for VisibleString, BMPString and
		// UTF8String. Anything else, including a constructed form, raises ChoiceException.
		if (tag.matches((short) 0, (short) 0, 26))
			setChoice(VISIBLE_STRING, new VisibleString());
		else if (tag.matches((short) 0, (short) 0, 30))
			setChoice(BMP_STRING, new BMPString());
		else if (tag.matches((short) 0, (short) 0, 12))
			setChoice(UTF8_STRING, new UTF8String());
		else
			throw new ChoiceException(decoder, tag);

		element.decode(decoder, true, len);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		// Only a missing element is checked; choiceIndex is not read, so the element's own type
		// decides the tag written.
		if (element == null)
			throw new ChoiceException();
		return element.encode(encoder, true);
	}

	/**
	 * VisibleString, universal tag 26: one octet per character.
	 */
	static class VisibleString extends AbstractStringValue {

		static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE, 26);

		VisibleString() {
			// The tag number given to the parent is the same 26 that TAG carries, and TAG is what
			// decodeValue and encodeValue receive for the header.
			super((short) 26);
		}

		public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
			decodeValue(decoder, explicit, length, TAG);
		}

		public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
			return encodeValue(encoder, explicit, TAG);
		}
	}
}
