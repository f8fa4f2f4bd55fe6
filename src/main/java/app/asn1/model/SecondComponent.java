/*
 * Decodes and encodes a SEQUENCE of UTF8Strings that must hold at least one item, with no upper
 * bound on the count or on each string. Items are collected in order while decoding and written in
 * reverse when encoding.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import app.asn1.real.UTF8String;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * SEQUENCE SIZE (1..MAX) OF UTF8String (the free text of a status).
 */
public class SecondComponent extends Asn1Type {

	public UTF8String[] items;

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		List<UTF8String> list = new LinkedList<UTF8String>();
		ElementIterator iter = new ElementIterator(decoder, length);
		while (!iter.atEnd()) {
			UTF8String element = new UTF8String();
			element.decode(decoder, true, 0);
			list.add(element);
		}
		items = new UTF8String[list.size()];
		list.toArray(items);
		// An empty SEQUENCE decodes fully and is then refused with ConstraintException, leaving
		// items as a zero-length array.
		if (items.length < 1)
			throw new ConstraintException(decoder, "items.length", items.length);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;
		if (items.length < 1)
			throw new ConstraintException(encoder, "items.length", items.length);
		// Writing from the last item back keeps the items in array order in the finished output.
		for (int i = items.length - 1; i >= 0; i--)
			length += items[i].encode(encoder, true);

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public SecondComponent() {
		items = null;
	}
}
