/*
 * Models a sequence of a required Version under the universal INTEGER tag (2), optionally followed
 * by a TaggedPair under the universal constructed SEQUENCE tag (16). decode clears both fields
 * first, so a field missing from the input ends up null rather than keeping an earlier value. A
 * missing Version throws UnexpectedTagException, and a missing TaggedPair is simply skipped.
 * encode writes the optional field only when it is non-null, then the Version, then the SEQUENCE
 * header.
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

public class PairSequence extends Asn1Type {
	
	public Version firstField;
	public TaggedPair secondField;
	
	/**
	 * Clears all fields within this sequence.
	 */
	public void clearComponents() {
		firstField = null;
		secondField = null;
	}
	
	/**
	 * Decode this sequence from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = readTagLength(decoder, Tag.SEQUENCE);
		clearComponents();
		ElementIterator iter = new ElementIterator(decoder, tagLen);
		BerLength elemLen = new BerLength();
		
		if (iter.matchTag((short)0, (short)0, 2, elemLen, false)) {
			firstField = new Version();
			firstField.decode(decoder, true, elemLen.value);
		} else throw new UnexpectedTagException(decoder);
		
		// When the next element is not a constructed SEQUENCE, matchTag returns false and decoding
		// ends with secondField null.
		if (iter.matchTag((short)0, (short)32, 16, elemLen, false)) {
			secondField = new TaggedPair();
			secondField.decode(decoder, true, elemLen.value);
		}
		
	}//end decode
	
	/**
	 * Encode this sequence in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		// secondField goes first because components are written last to first.
		if (secondField != null) totalLen += secondField.encode(encoder, true);
		// firstField has no null check, so it must be set before encode.
		totalLen += firstField.encode(encoder, true);
		if (explHeader) totalLen += encoder.writeHeader(Tag.SEQUENCE, totalLen);
		return totalLen;
	}
	
	public PairSequence() {
		
	}
	
	public PairSequence(Version firstFieldValue, TaggedPair secondFieldValue) {
		firstField = firstFieldValue;
		secondField = secondFieldValue;
	}
	
	public PairSequence(Version firstFieldValue) {
		firstField = firstFieldValue;
	}
	
	/**
	 * The long overloads wrap the number in a new Version.
	 */
	public PairSequence(long firstFieldValue, TaggedPair secondFieldValue) {
		firstField = new Version(firstFieldValue);
		secondField = secondFieldValue;
	}
	
	public PairSequence(long firstFieldValue) {
		firstField = new Version(firstFieldValue);
	}
	
}//end class PairSequence
