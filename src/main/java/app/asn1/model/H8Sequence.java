/*
 * Decodes and encodes a SEQUENCE OF revoked-certificate records, kept in an array in the order
 * read. An empty SEQUENCE gives a zero-length array. Encode reads elements.length, so elements
 * must be set before it is called.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * SEQUENCE OF ExtendedRecord (the revoked certificates of a CRL).
 */
public class H8Sequence extends Asn1Type {

	public ExtendedRecord[] elements;

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		List<ExtendedRecord> list = new LinkedList<ExtendedRecord>();
		ElementIterator iter = new ElementIterator(decoder, length);
		while (!iter.atEnd()) {
			ExtendedRecord element = new ExtendedRecord();
			element.decode(decoder, true, 0);
			list.add(element);
		}
		elements = new ExtendedRecord[list.size()];
		list.toArray(elements);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;
		// Iterating from the end keeps the records in array order in the output, because the
		// buffer fills from the back.
		for (int i = elements.length - 1; i >= 0; i--)
			length += elements[i].encode(encoder, true);

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public H8Sequence() {
		elements = null;
	}
}
