/*
 * Handles a SEQUENCE of exactly two required elements: a string component held as a
 * SingleComponent, then a nested SEQUENCE held as a SecondComponent. decode clears both fields and
 * throws UnexpectedTagException in three cases: the sequence is empty, the first tag is not
 * UTF8String, VisibleString or BMPString, or no SEQUENCE follows. encode writes the second part,
 * then the first, then the header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of a string component (UTF8String, VisibleString or BMPString tag)
 * followed by a SEQUENCE; both are required.
 */
public class PairChoiceSequence extends Asn1Type
{
	public SingleComponent firstComponent;
	public SecondComponent secondComponent;

	public void clearPairFields() {
		firstComponent = null;
		secondComponent = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		clearPairFields();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		BerLength subLength = new BerLength();
		// An empty sequence fails here because the first element is required.
		if (!iterator.atEnd()) {
			Tag nextTag = decoder.readNewTag();
			// Universal 12, 26 and 30 are UTF8String, VisibleString and BMPString.
			if (nextTag.matches((short) 0, (short) 0, 12) || nextTag.matches((short) 0, (short) 0, 26) ||
					nextTag.matches((short) 0, (short) 0, 30)) {
				firstComponent = new SingleComponent();
				firstComponent.decode(decoder, true, subLength.value);
			} else {
				throw new UnexpectedTagException(decoder);
			}
			// Form 32 and number 16 make this the constructed SEQUENCE tag; a primitive or
			// different tag fails.
			if (iterator.matchTag((short) 0, (short) 32, 16, subLength, false)) {
				secondComponent = new SecondComponent();
				secondComponent.decode(decoder, true, subLength.value);
			} else {
				throw new UnexpectedTagException(decoder);
			}
		} else {
			throw new UnexpectedTagException(decoder);
		}
	}

	/**
	 * Both fields must be non-null; a null one raises NullPointerException before the header is
	 * written.
	 */
	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		totalLength += secondComponent.encode(buffer, true);
		totalLength += firstComponent.encode(buffer, true);
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public PairChoiceSequence() {
		super();
	}

	public PairChoiceSequence(SingleComponent first, SecondComponent second) {
		firstComponent = first;
		secondComponent = second;
	}
}
