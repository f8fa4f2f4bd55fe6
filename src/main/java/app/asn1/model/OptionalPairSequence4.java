/*
 * Handles a SEQUENCE whose two parts are both optional: a nested PairChoiceSequence, then a string
 * element held as a SingleComponent. decode clears both fields and takes the pair only when the
 * next element is a constructed SEQUENCE. It takes the string only when elements remain and the
 * next tag is UTF8String, VisibleString or BMPString. encode writes whichever fields are non-null,
 * the string first, then the header when explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * SEQUENCE with two optional parts: a PairChoiceSequence and a string
 * component (UTF8String, VisibleString or BMPString tag).
 */
public class OptionalPairSequence4 extends Asn1Type
{
	public PairChoiceSequence pairComponent;
	public SingleComponent singleComponent;

	public void clearOptionalFields() {
		pairComponent = null;
		singleComponent = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		clearOptionalFields();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		BerLength subLength = new BerLength();
		// Class 0, form 32 (constructed), number 16 is the SEQUENCE tag.
		if (iterator.matchTag((short) 0, (short) 32, 16, subLength, false)) {
			pairComponent = new PairChoiceSequence();
			pairComponent.decode(decoder, true, subLength.value);
		}
		if (!iterator.atEnd()) {
			Tag nextTag = decoder.readNewTag();
			// Universal 12, 26 and 30 are UTF8String, VisibleString and BMPString; any other
			// remaining tag leaves singleComponent null.
			if (nextTag.matches((short) 0, (short) 0, 12) || nextTag.matches((short) 0, (short) 0, 26) ||
					nextTag.matches((short) 0, (short) 0, 30)) {
				singleComponent = new SingleComponent();
				singleComponent.decode(decoder, true, subLength.value);
			}
		}
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		// This is the reverse of the decode order: the string is written before the pair, and the
		// header last.
		if (singleComponent != null)
			totalLength += singleComponent.encode(buffer, true);
		if (pairComponent != null)
			totalLength += pairComponent.encode(buffer, true);
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public OptionalPairSequence4() {
		super();
	}

	public OptionalPairSequence4(PairChoiceSequence pair, SingleComponent single) {
		pairComponent = pair;
		singleComponent = single;
	}
}
