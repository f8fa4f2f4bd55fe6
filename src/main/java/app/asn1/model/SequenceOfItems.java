/*
 * Models a SET OF TaggedPairSequence items held in an array. decode reads items until the content
 * ends and collects them in a list before copying them into the array. encode encodes each item on
 * its own, sorts the encodings, and writes them before the optional SET header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.OctetString;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SequenceOfItems
	extends Asn1Type
{
	public 
	TaggedPairSequence items[];

	public 
	void decode(BerDecoder dec, boolean explicit, int implicitLen)
		throws ASN1Exception, IOException
	{
		int totalLen = implicitLen;

		if (explicit)
		{
			totalLen = readTagLength(dec, Tag.SET);
		}

		LinkedList list = new LinkedList();
		int itemLen = 0;
		ElementIterator iter = new ElementIterator(dec, totalLen);

		// Each pass decodes one whole item with its own header; an empty SET yields an empty
		// array, not null.
		while(! iter.atEnd())
		{
			TaggedPairSequence instance = new TaggedPairSequence();

			instance.decode(dec, true, itemLen);

			list.add(instance);
		}

		this.items = new TaggedPairSequence[list.size()];
		list.toArray(this.items);
	}

	public 
	int encode(EncodeBuffer enc, boolean explicit)
		throws ASN1Exception
	{
		int indefLen = 0;

		OctetString encodedItems[] = new OctetString[this.items.length];

		EncodeBuffer itemBuf = new DefaultEncodeBuffer();

		// encode each item on its own so the encodings can be sorted
		for(int i = this.items.length - 1;
			i >= 0;
			i -= 1)
		{
			// itemBuf is rewound after each item, so each OctetString holds one item's encoding,
			// while indefLen sums their sizes.
			indefLen += this.items[i].encode(itemBuf, true);

			encodedItems[i] = new OctetString(itemBuf.toByteArray());

			itemBuf.rewind();
		}

		// Sorting makes the output order independent of the order of items in the array.
		Arrays.sort(encodedItems);

		for(int i = this.items.length - 1;
			i >= 0;
			i -= 1)
		{
			// explicit false writes only the stored bytes, which already include each header; the
			// return is not added because indefLen already counts them.
			encodedItems[i].encode(enc, false);
		}

		if (explicit)
		{
			int totalLen = indefLen;

			totalLen += enc.writeHeader(Tag.SET, totalLen);

			return totalLen;
		}

		return indefLen;
	}

	public
	SequenceOfItems()
	{
		this.items = null;
	}

	public
	SequenceOfItems(int size)
	{
		this.items = new TaggedPairSequence[size];
	}
}
