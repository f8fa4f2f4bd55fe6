/*
 * Models a sequence of a required object identifier followed by a required GeneralNameChoice.
 * decode clears both fields and expects the universal OID tag (6) first. It throws
 * UnexpectedTagException if that element is missing, if the second element is missing, or if the
 * second has a tag outside the accepted set. encode writes the choice before the identifier and
 * the SEQUENCE header last, once the total content length is known.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;

import java.io.IOException;

public class OptionalChoice extends Asn1Type {
	
	public ObjectIdentifier bitField;
	public GeneralNameChoice choiceField;
	
	/**
	 * Clears all fields within this sequence.
	 */
	public void clearComponents() {
		bitField = null;
		choiceField = null;
	}
	
	/**
	 * Decode this sequence from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = readTagLength(decoder, Tag.SEQUENCE);
		clearComponents();
		ElementIterator iter = new ElementIterator(decoder, tagLen);
		BerLength elemLen = new BerLength();
		
		if (iter.matchTag((short)0, (short)0, 6, elemLen, false)) {
			bitField = new ObjectIdentifier();
			bitField.decode(decoder, true, elemLen.value);
		} else throw new UnexpectedTagException(decoder);
		
		if (!iter.atEnd()) {
			Tag tag = decoder.readNewTag();
			// Tags [0], [3], [4] and [5] are accepted only in constructed form, and [1], [2], [6],
			// [7] and [8] only in primitive form. Any other class, form or number is rejected
			// before a choice object is created.
			if (tag.matches((short)128, (short)32, 0) == false && tag.matches((short)128, (short)0, 1) == false && tag.matches((short)128, (short)0, 2) == false && tag.matches((short)128, (short)32, 3) == false && tag.matches((short)128, (short)32, 4) == false && tag.matches((short)128, (short)32, 5) == false && tag.matches((short)128, (short)0, 6) == false && tag.matches((short)128, (short)0, 7) == false && tag.matches((short)128, (short)0, 8) == false) {
				throw new UnexpectedTagException(decoder);
			} else {
				choiceField = new GeneralNameChoice();
				choiceField.decode(decoder, true, elemLen.value);
			}
		} else throw new UnexpectedTagException(decoder);
		
	}//end decode
	
	/**
	 * Encode this sequence in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		// Components are written last to first, with the header after them, the order every encode
		// in this package follows.
		totalLen += choiceField.encode(encoder, true);
		totalLen += bitField.encode(encoder, true);
		if (explHeader) totalLen += encoder.writeHeader(Tag.SEQUENCE, totalLen);
		return totalLen;
	}
	
	public OptionalChoice() {
		
	}
	
	public OptionalChoice(ObjectIdentifier bitFieldValue, GeneralNameChoice choiceFieldValue) {
		bitField = bitFieldValue;
		choiceField = choiceFieldValue;
	}
	
	/**
	 * Builds the identifier from its numeric arcs instead of taking a ready ObjectIdentifier.
	 */
	public OptionalChoice(int[] bitFieldValue, GeneralNameChoice choiceFieldValue) {
		bitField = new ObjectIdentifier(bitFieldValue);
		choiceField = choiceFieldValue;
	}
	
}//end class OptionalChoice
