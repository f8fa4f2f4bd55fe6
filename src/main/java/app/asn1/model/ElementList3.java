/*
 * A SEQUENCE OF AttributeTypeAndValue2 holding one to four entries. decode collects every element
 * until the iterator reports the end and then copies them into the array. encode checks the count
 * first and writes entries from the last index down.
 */
package app.asn1.model;

import java.io.IOException;

public class ElementList3 extends app.asn1.real.Asn1Type {
	public AttributeTypeAndValue2[]	elements;

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		java.util.LinkedList list = new java.util.LinkedList();
		app.asn1.real.ElementIterator elementsIter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);

		AttributeTypeAndValue2	element;
		while (!elementsIter.atEnd()) {
			element = new AttributeTypeAndValue2();
			// Length 0 is passed because each element reads its own tag and length.
			element.decode(buf, true, 0);
			list.add(element);
		}

		elements = new AttributeTypeAndValue2[list.size()];
		list.toArray(elements);

		// The count is checked only after all elements are read, so an empty sequence or one with
		// five entries is consumed first and then rejected.
		if (elements.length < 1 || elements.length > 4) throw new app.asn1.real.ConstraintException(buf, "elements.length", elements.length);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;

		if (elements.length < 1 || elements.length > 4) throw new app.asn1.real.ConstraintException(buf, "elements.length", elements.length);
		for (int i = elements.length - 1 ; i >= 0; i--)
			contentLength += elements[i].encode(buf, true);

		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

		return contentLength;
	}

	public ElementList3() {
		elements = null;
	}

	/**
	 * Slots start null and must all be filled before encode.
	 */
	public ElementList3(int count) {
		elements = new AttributeTypeAndValue2[count];
	}

}
