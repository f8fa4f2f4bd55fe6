/*
 * Handles a SEQUENCE of exactly three required elements in fixed order: a Context, an
 * OptionalPairSequence and a BitStringValue. decode clears the fields and throws
 * UnexpectedTagException as soon as an element is missing or has the wrong tag. encode writes the
 * elements in reverse, bit string first, and then the header when explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BitStringValue;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of three required parts: two SEQUENCEs followed by a BIT STRING.
 */
public class ThreePartSequence extends Asn1Type
{
	public Context firstComponent;
	public OptionalPairSequence secondComponent;
	public BitStringValue thirdComponent;

	public void clearFields() {
		firstComponent = null;
		secondComponent = null;
		thirdComponent = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		clearFields();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		BerLength subLength = new BerLength();
		// The first two elements both carry the constructed SEQUENCE tag (form 32, number 16), so
		// only their position tells them apart.
		if (iterator.matchTag((short) 0, (short) 32, 16, subLength, false)) {
			firstComponent = new Context();
			firstComponent.decode(decoder, true, subLength.value);
			if (iterator.matchTag((short) 0, (short) 32, 16, subLength, false)) {
				secondComponent = new OptionalPairSequence();
				secondComponent.decode(decoder, true, subLength.value);
			} else {
				throw new UnexpectedTagException(decoder);
			}
			// Universal tag 3 is BIT STRING in primitive form; a constructed one is rejected.
			if (iterator.matchTag((short) 0, (short) 0, 3, subLength, false)) {
				thirdComponent = new BitStringValue();
				thirdComponent.decode(decoder, true, subLength.value);
			} else {
				throw new UnexpectedTagException(decoder);
			}
		} else {
			throw new UnexpectedTagException(decoder);
		}
	}

	/**
	 * All three fields must be set; a null one raises NullPointerException partway through, after
	 * the parts before it in this method have been written.
	 */
	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		totalLength += thirdComponent.encode(buffer, true);
		totalLength += secondComponent.encode(buffer, true);
		totalLength += firstComponent.encode(buffer, true);
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public ThreePartSequence() {
		super();
	}

	public ThreePartSequence(Context first, OptionalPairSequence second, BitStringValue third) {
		firstComponent = first;
		secondComponent = second;
		thirdComponent = third;
	}
}
