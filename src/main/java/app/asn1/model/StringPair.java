/*
 * Models a sequence of two required GeneralizedTime values, each under universal tag 24. decode
 * clears both fields, then requires each value in turn and throws UnexpectedTagException if either
 * is missing. encode writes the second value before the first and then the SEQUENCE header.
 * Neither field is checked for null before encode.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.GeneralizedTime;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;

import java.io.IOException;

public class StringPair extends Asn1Type {
	
	public GeneralizedTime firstString;
	public GeneralizedTime secondString;
	
	/**
	 * Clears all fields within this sequence.
	 */
	public void clearComponents() {
		firstString = null;
		secondString = null;
	}
	
	/**
	 * Decode this sequence from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = readTagLength(decoder, Tag.SEQUENCE);
		clearComponents();
		ElementIterator iter = new ElementIterator(decoder, tagLen);
		BerLength elemLen = new BerLength();
		
		if (iter.matchTag((short)0, (short)0, 24, elemLen, false)) {
			// Every decoded value is created with the true flag; what that flag selects is defined
			// in GeneralizedTime.
			firstString = new GeneralizedTime(true);
			firstString.decode(decoder, true, elemLen.value);
		} else throw new UnexpectedTagException(decoder);
		
		// The second value uses the same tag as the first, so the two are told apart only by
		// position.
		if (iter.matchTag((short)0, (short)0, 24, elemLen, false)) {
			secondString = new GeneralizedTime(true);
			secondString.decode(decoder, true, elemLen.value);
		} else throw new UnexpectedTagException(decoder);
		
	}//end decode
	
	/**
	 * Encode this sequence in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		// secondString is written first because components go out last to first.
		totalLen += secondString.encode(encoder, true);
		totalLen += firstString.encode(encoder, true);
		if (explHeader) totalLen += encoder.writeHeader(Tag.SEQUENCE, totalLen);
		return totalLen;
	}
	
	public StringPair() {
		
	}
	
	public StringPair(GeneralizedTime firstStringValue, GeneralizedTime secondStringValue) {
		firstString = firstStringValue;
		secondString = secondStringValue;
	}
	
	/**
	 * The string overload builds both times from text in whatever form GeneralizedTime accepts,
	 * without the true flag that decode passes.
	 */
	public StringPair(String firstStringValue, String secondStringValue) {
		firstString = new GeneralizedTime(firstStringValue);
		secondString = new GeneralizedTime(secondStringValue);
	}
	
}//end class StringPair
