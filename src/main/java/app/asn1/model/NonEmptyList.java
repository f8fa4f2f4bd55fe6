/*
 * A SEQUENCE OF ListItem that must hold at least one entry and has no upper limit. decode gathers
 * items until the iterator's end and copies them into the array. encode enforces the same rule
 * before writing items from the last index down and adding the header.
 */
package app.asn1.model;

import java.io.IOException;

public class NonEmptyList extends app.asn1.real.Asn1Type {
	public ListItem[]	elements;

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		java.util.LinkedList list = new java.util.LinkedList();
		app.asn1.real.ElementIterator elementsIter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);

		ListItem	element;
		while (!elementsIter.atEnd()) {
			element = new ListItem();
			element.decode(buf, true, 0);
			list.add(element);
		}

		elements = new ListItem[list.size()];
		list.toArray(elements);

		// An empty sequence is read in full and then rejected with ConstraintException, which
		// leaves elements as a zero-length array.
		if (elements.length < 1) throw new app.asn1.real.ConstraintException(buf, "elements.length", elements.length);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;

		if (elements.length < 1) throw new app.asn1.real.ConstraintException(buf, "elements.length", elements.length);
		for (int i = elements.length - 1 ; i >= 0; i--)
			contentLength += elements[i].encode(buf, true);

		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

		return contentLength;
	}

	public NonEmptyList() {
		elements = null;
	}

	public NonEmptyList(int count) {
		elements = new ListItem[count];
	}

}
