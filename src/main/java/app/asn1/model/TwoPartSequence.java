/*
 * Handles a SEQUENCE of exactly two required elements: a RecipientIdentifier, then an OCTET
 * STRING. decode checks each tag before building the field and throws UnexpectedTagException if
 * the sequence ends early or a tag does not fit. encode writes the octet string, then the
 * identifier, then the header when explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of two required parts.  Each part may carry either a SEQUENCE tag
 * or a constructed context-specific [0] tag, so the incoming tag is checked
 * by hand before decoding.
 */
public class TwoPartSequence extends Asn1Type
{
	public RecipientIdentifier firstPart;
	public OctetString secondPart;

	public void clearParts() {
		firstPart = null;
		secondPart = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		clearParts();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		BerLength subLength = new BerLength();
		if (!iterator.atEnd()) {
			Tag nextTag = decoder.readNewTag();
			// The first element may be a constructed SEQUENCE or a constructed context-specific
			// [0] (class 128, form 32); both go to RecipientIdentifier.
			if (nextTag.matches((short) 0, (short) 32, 16) || nextTag.matches((short) 128, (short) 32, 0)) {
				firstPart = new RecipientIdentifier();
				firstPart.decode(decoder, true, subLength.value);
				if (!iterator.atEnd()) {
					nextTag = decoder.readNewTag();
					// The second element accepts only universal tag 4, a primitive OCTET STRING.
					if (nextTag.matches((short) 0, (short) 0, 4)) {
						secondPart = new OctetString();
						secondPart.decode(decoder, true, subLength.value);
					} else {
						throw new UnexpectedTagException(decoder);
					}
				} else {
					throw new UnexpectedTagException(decoder);
				}
			} else {
				throw new UnexpectedTagException(decoder);
			}
		} else {
			throw new UnexpectedTagException(decoder);
		}
	}

	/**
	 * Both parts must be non-null before encode runs.
	 */
	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		totalLength += secondPart.encode(buffer, true);
		totalLength += firstPart.encode(buffer, true);
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public TwoPartSequence() {
		super();
	}

	public TwoPartSequence(RecipientIdentifier first, OctetString second) {
		firstPart = first;
		secondPart = second;
	}
}
