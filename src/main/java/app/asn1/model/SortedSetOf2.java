/*
 * Holds a SET OF ObjectIdentifierValue2 as an array. decode reads items until the iterator reaches
 * the end of the SET length. encode encodes each item into a scratch buffer and keeps each result
 * as an OctetString. It then sorts those encodings, copies their bytes into the destination and
 * adds the SET header when explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * SET OF elements.  When encoding, each element is first encoded on its own;
 * the encodings are then sorted and written out.
 */
public class SortedSetOf2 extends Asn1Type
{
	public ObjectIdentifierValue2[] items;

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		int totalLength = explicit ? readTagLength(decoder, Tag.SET) : expectedLength;
		LinkedList<ObjectIdentifierValue2> tmpList = new LinkedList<ObjectIdentifierValue2>();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		int elementLength = 0;
		while (!iterator.atEnd()) {
			ObjectIdentifierValue2 item = new ObjectIdentifierValue2();
			item.decode(decoder, true, elementLength);
			tmpList.add(item);
		}
		items = new ObjectIdentifierValue2[tmpList.size()];
		tmpList.toArray(items);
	}

	public int encode(EncodeBuffer dstBuffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		EncodeBuffer tmpBuffer = new DefaultEncodeBuffer();
		OctetString[] entries = new OctetString[items.length];
		for (int i = items.length - 1; i >= 0; i--) {
			totalLength += items[i].encode(tmpBuffer, true);
			// The scratch buffer is rewound after each copy, so it holds only one item's bytes at
			// a time.
			entries[i] = new OctetString(tmpBuffer.toByteArray());
			tmpBuffer.rewind();
		}
		// Arrays.sort uses OctetString's natural ordering, so the output order follows the
		// encodings and not the order of items.
		Arrays.sort(entries);
		for (int i = items.length - 1; i >= 0; i--)
			entries[i].encode(dstBuffer, false);
		return totalLength + (explicit ? dstBuffer.writeHeader(Tag.SET, totalLength) : 0);
	}

	public SortedSetOf2() {
		super();
		items = null;
	}

	public SortedSetOf2(int initialSize) {
		super();
		items = new ObjectIdentifierValue2[initialSize];
	}
}
