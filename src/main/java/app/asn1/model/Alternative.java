/*
 * Decodes and encodes a five-way CHOICE whose alternatives differ only by their context-specific
 * tag number. Decoding reads the header itself and picks the alternative from the tag. It then
 * gives the remaining content to a new element, which decodes it implicitly. Encoding does the
 * reverse: it writes the element's content first, then puts a context header in front whose number
 * is the choice index minus one. The explicit flag is not read in either direction, since the
 * CHOICE has no tag of its own.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BitStringValue;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * CHOICE of context-tagged alternatives (a proof of possession of a private
 * key), all IMPLICIT:
 *  thisMessage [0] BIT STRING
 *  subsequentMessage [1] INTEGER
 *  dhMAC [2] BIT STRING
 *  agreeMAC [3] SimpleSequence
 *  encryptedKey [4] CompoundRecord
 */
public class Alternative extends ChoiceBase {

	/**
	 * Choice indexes run from 1 to 5, one above each alternative's context tag number, so
	 * THIS_MESSAGE is [0] and ENCRYPTED_KEY is [4].
	 */
	public static final byte THIS_MESSAGE = 1;
	public static final byte SUBSEQUENT_MESSAGE = 2;
	public static final byte DH_MAC = 3;
	public static final byte AGREE_MAC = 4;
	public static final byte ENCRYPTED_KEY = 5;

	public String typeName() {
		switch (choiceIndex) {
		case THIS_MESSAGE: return "thisMessage";
		case SUBSEQUENT_MESSAGE: return "subsequentMessage";
		case DH_MAC: return "dhMAC";
		case AGREE_MAC: return "agreeMAC";
		case ENCRYPTED_KEY: return "encryptedKey";
		}
		return "UNDEFINED";
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		Tag tag = new Tag();
		int len = decoder.readHeader(tag);

		// Tags [0] to [2] must be primitive and [3] to [4] constructed; a matching number in the
		// other form falls through to ChoiceException.
		if (tag.matches((short) 0x80, (short) 0, 0))
			setChoice(THIS_MESSAGE, new BitStringValue());
		else if (tag.matches((short) 0x80, (short) 0, 1))
			setChoice(SUBSEQUENT_MESSAGE, new IntegerValue());
		else if (tag.matches((short) 0x80, (short) 0, 2))
			setChoice(DH_MAC, new BitStringValue());
		else if (tag.matches((short) 0x80, (short) 0x20, 3))
			setChoice(AGREE_MAC, new SimpleSequence());
		else if (tag.matches((short) 0x80, (short) 0x20, 4))
			setChoice(ENCRYPTED_KEY, new CompoundRecord());
		else
			throw new ChoiceException(decoder, tag);

		element.decode(decoder, false, len);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		if (choiceIndex < THIS_MESSAGE || choiceIndex > ENCRYPTED_KEY || element == null)
			throw new ChoiceException();
		int length = element.encode(encoder, false);
		// Only the last two alternatives are constructed. For example, AGREE_MAC (4) gets 0x20 and
		// tag number 3, while DH_MAC (3) stays primitive with tag number 2.
		short constructed = choiceIndex >= AGREE_MAC ? (short) 0x20 : (short) 0;
		length += encoder.writeHeader((short) 0x80, constructed, choiceIndex - 1, length);
		return length;
	}
}
