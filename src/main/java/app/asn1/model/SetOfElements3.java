/*
 * Models a SET OF ExtensionEntry that must hold 1 to 256 elements, checked after decode and before
 * encode. decode keeps elements in input order without reordering. encode encodes each element
 * into a scratch buffer, keeps each result as an OctetString, sorts those encodings and writes
 * them out in sorted order. It then adds the SET header, which gives the element ordering DER
 * requires for SET OF.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SetOfElements3 extends Asn1Type {
	
	public ExtensionEntry[] elements;
	
	/**
	 * Decode this set from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		if (explHeader) tagLen = readTagLength(decoder, Tag.SET);
		LinkedList tempList = new LinkedList();
		ElementIterator iter = new ElementIterator(decoder, tagLen);
		int elemLen = 0;
		while (!iter.atEnd()) {
			ExtensionEntry element = new ExtensionEntry();
			element.decode(decoder, true, elemLen);
			tempList.add(element);
		}
		elements = new ExtensionEntry[tempList.size()];
		tempList.toArray(elements);
		// For example, 257 entries are all read and then rejected, with 257 as the reported value.
		if (elements.length < 1 || elements.length > 256) throw new ConstraintException(decoder, "elements.length", elements.length);
	}//end decode
	
	/**
	 * Encode this set in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		int totalLen = 0;
		if (elements.length < 1 || elements.length > 256) throw new ConstraintException(encoder, "elements.length", elements.length);
		// encode each element separately so the encodings can be sorted before output
		EncodeBuffer swapBuf = new DefaultEncodeBuffer();
		OctetString[] enc_elements = new OctetString[elements.length];
		for (int i = elements.length - 1; i >= 0; i--) {
			totalLen += elements[i].encode(swapBuf, true);
			enc_elements[i] = new OctetString(swapBuf.toByteArray());
			// Rewinding empties the scratch buffer, so each OctetString holds the bytes of exactly
			// one element.
			swapBuf.rewind();
		}
		Arrays.sort(enc_elements);
		// Passing false emits just the stored bytes, which already include each element's own
		// header.
		for (int i = elements.length - 1; i >= 0; i--) enc_elements[i].encode(encoder, false);
		if (explHeader) totalLen += encoder.writeHeader(Tag.SET, totalLen);
		return totalLen;
	}
	
	public SetOfElements3() {
		elements = null;
	}
	
	public SetOfElements3(int numElements) {
		elements = new ExtensionEntry[numElements];
	}
	
}//end class SetOfElements3
