package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Models a SEQUENCE OF ValuePair that must hold at least one element. decode gathers elements into
 * a temporary list until the iterator reaches the end of the enclosing length. It copies them to
 * the array and then throws ConstraintException if the array is empty. encode enforces the same
 * rule before writing, then writes elements last to first and adds the SEQUENCE header when asked.
 */
public class ValuePairList extends Asn1Type {
	
	public ValuePair[] elements;
	
	/**
	 * Decode this sequence from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = readTagLength(decoder, Tag.SEQUENCE);
		LinkedList tempList = new LinkedList();
		ElementIterator iter = new ElementIterator(decoder, tagLen);
		int elemLen = 0;
		while (!iter.atEnd()) {
			ValuePair element = new ValuePair();
			element.decode(decoder, true, elemLen);
			tempList.add(element);
		}
		elements = new ValuePair[tempList.size()];
		tempList.toArray(elements);
		// An empty input sequence is fully read before this throws, with 0 as the reported length.
		if (elements.length < 1) throw new ConstraintException(decoder, "elements.length", elements.length);
	}
	
	/**
	 * Encode this sequence in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		if (elements.length < 1) throw new ConstraintException(encoder, "elements.length", elements.length);
		// Elements go out from the last index down, the order all encoders here use, with the
		// header added after them.
		for (int i = elements.length - 1; i >= 0; i--) totalLen += elements[i].encode(encoder, true);
		if (explHeader) totalLen += encoder.writeHeader(Tag.SEQUENCE, totalLen);
		return totalLen;
	}
	
	public ValuePairList() {
		elements = null;
	}
	
	/**
	 * Each slot starts null and must be filled before encode, which dereferences every element.
	 */
	public ValuePairList(int numElements) {
		elements = new ValuePair[numElements];
	}
	
}//end class ValuePairList
