/*
 * Holds a SEQUENCE OF Element as an array. decode keeps decoding Elements until the iterator
 * reaches the end of the outer length, collects them in a list and copies the list into items, so
 * an empty sequence yields a zero-length array. encode walks the array from the last index down,
 * then adds the header when explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

/**
 * SEQUENCE OF Element.
 */
public class SequenceOf extends Asn1Type
{
	public Element[] items;

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException
	{
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		LinkedList<Element> tmpList = new LinkedList<Element>();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		int elementLength = 0;
		while (!iterator.atEnd()) {
			Element item = new Element();
			// Each Element decodes with explicit true and so reads its own header.
			item.decode(decoder, true, elementLength);
			tmpList.add(item);
		}
		items = new Element[tmpList.size()];
		tmpList.toArray(items);
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception
	{
		int totalLength = 0;
		// items must be non-null and hold no null slots when encode runs.
		for (int i = items.length - 1; i >= 0; i--)
			totalLength += items[i].encode(buffer, true);
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public SequenceOf() {
		super();
		items = null;
	}

	/**
	 * The slots start out null and must all be filled before encode.
	 */
	public SequenceOf(int initialSize) {
		super();
		items = new Element[initialSize];
	}
}
