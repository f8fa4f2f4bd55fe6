/*
 * Models a sequence of a required EnumeratedInteger read under the universal INTEGER tag (2), an
 * optional SecondComponent (constructed SEQUENCE, 16) and an optional BitString (tag 3). decode
 * clears all three fields and requires the first component. It then tries each optional component
 * once, in declaration order, and leaves a field null when its tag does not match. encode writes
 * the present fields from third to first and then the SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.UnexpectedTagException;

import java.io.IOException;

public class SecurityContext extends Asn1Type {
	
	public EnumeratedInteger keyField;
	public SecondComponent secondField;
	public BitString thirdField;
	
	/**
	 * Clears all fields within this sequence.
	 */
	public void clearComponents() {
		keyField = null;
		secondField = null;
		thirdField = null;
	}
	
	/**
	 * Decode this sequence from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = readTagLength(decoder, Tag.SEQUENCE);
		clearComponents();
		ElementIterator iter = new ElementIterator(decoder, tagLen);
		BerLength elemLen = new BerLength();
		
		// The enumerated value is matched by the INTEGER tag number 2, and a missing first element
		// throws UnexpectedTagException.
		if (iter.matchTag((short)0, (short)0, 2, elemLen, false)) {
			keyField = new EnumeratedInteger();
			keyField.decode(decoder, true, elemLen.value);
		} else throw new UnexpectedTagException(decoder);
		
		if (iter.matchTag((short)0, (short)32, 16, elemLen, false)) {
			secondField = new SecondComponent();
			secondField.decode(decoder, true, elemLen.value);
		}
		
		// This check runs after the SecondComponent attempt, so it sees whatever element follows,
		// or the end of the sequence.
		if (iter.matchTag((short)0, (short)0, 3, elemLen, false)) {
			thirdField = new BitString();
			thirdField.decode(decoder, true, elemLen.value);
		}
		
	}//end decode
	
	/**
	 * Encode this sequence in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		// Optional fields are skipped when null, so a sequence built with only keyField encodes
		// just the integer and the header.
		if (thirdField != null) totalLen += thirdField.encode(encoder, true);
		if (secondField != null) totalLen += secondField.encode(encoder, true);
		// keyField has no null check, so it must be set, for example through a constructor, before
		// encode.
		totalLen += keyField.encode(encoder, true);
		if (explHeader) totalLen += encoder.writeHeader(Tag.SEQUENCE, totalLen);
		return totalLen;
	}
	
	public SecurityContext() {
		
	}
	
	public SecurityContext(EnumeratedInteger keyFieldValue, SecondComponent secondFieldValue, BitString thirdFieldValue) {
		keyField = keyFieldValue;
		secondField = secondFieldValue;
		thirdField = thirdFieldValue;
	}
	
	public SecurityContext(EnumeratedInteger keyFieldValue) {
		keyField = keyFieldValue;
	}
	
	/**
	 * The long overloads wrap the number in a new EnumeratedInteger.
	 */
	public SecurityContext(long keyFieldValue, SecondComponent secondFieldValue, BitString thirdFieldValue) {
		keyField = new EnumeratedInteger(keyFieldValue);
		secondField = secondFieldValue;
		thirdField = thirdFieldValue;
	}
	
	public SecurityContext(long keyFieldValue) {
		keyField = new EnumeratedInteger(keyFieldValue);
	}
	
}//end class SecurityContext
