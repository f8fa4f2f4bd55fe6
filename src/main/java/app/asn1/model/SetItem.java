/*
 * Decodes and encodes a recipient CHOICE of two alternatives, told apart by the first tag read: a
 * universal SEQUENCE or a constructed context tag [2]. The choice indexes are the fixed constants
 * 1 and 3, so decode never sets index 2.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * CHOICE (a recipient info):
 *  ktri FourFieldSequence(SEQUENCE)
 *  kekri [2] IMPLICIT RecordSequence2
 * The key agreement alternative [1] has no class in this package; its tag is
 * refused like any other unknown one.
 */
public class SetItem extends ChoiceBase {

	public static final byte KTRI = 1;
	public static final byte KEKRI = 3;

	public String typeName() {
		switch (choiceIndex) {
		case KTRI: return "ktri";
		case KEKRI: return "kekri";
		}
		return "UNDEFINED";
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		Tag tag = new Tag();
		decoder.markInput(8);
		int len = decoder.readHeader(tag);

		// For the SEQUENCE alternative the input is rewound so FourFieldSequence reads its own
		// SEQUENCE header; len is still passed along.
		if (tag.matches((short) 0, (short) 0x20, 16)) {
			decoder.rewindInput();
			setChoice(KTRI, new FourFieldSequence());
			element.decode(decoder, true, len);
		}
		else if (tag.matches((short) 0x80, (short) 0x20, 2)) {
			setChoice(KEKRI, new RecordSequence2());
			element.decode(decoder, false, len);
		}
		else
			throw new ChoiceException(decoder, tag);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		switch (choiceIndex) {
		case KTRI:
			return element.encode(encoder, true);
		case KEKRI:
			int length = element.encode(encoder, false);
			// The implicit [2] header is written after the content and takes the place of the
			// element's own SEQUENCE tag.
			return length + encoder.writeHeader((short) 0x80, (short) 0x20, 2, length);
		default:
			throw new ChoiceException();
		}
	}
}
