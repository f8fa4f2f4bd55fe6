/*
 * A SET OF SetItem with no size limit. decode reads items until the iterator's end. encode encodes
 * each item separately into a scratch buffer, sorts these encodings, and then writes them to the
 * real buffer followed by the SET header.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;

public class SetOfList extends app.asn1.real.Asn1Type {
	public SetItem[]	elements;

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SET);

		java.util.LinkedList list = new java.util.LinkedList();
		app.asn1.real.ElementIterator elementsIter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);

		SetItem	element;
		while (!elementsIter.atEnd()) {
			element = new SetItem();
			element.decode(buf, true, 0);
			list.add(element);
		}

		elements = new SetItem[list.size()];
		list.toArray(elements);

	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;

		app.asn1.real.EncodeBuffer tmpBuf = new app.asn1.real.DefaultEncodeBuffer();

		// должны быть отсортированы
		app.asn1.real.OctetString[] ss = new app.asn1.real.OctetString[elements.length];
		for (int i = elements.length - 1 ; i >= 0; i--) {
			contentLength += elements[i].encode(tmpBuf, true);
			// The item's bytes are copied before rewind resets the scratch buffer for the next
			// item.
			ss[i] = new app.asn1.real.OctetString(tmpBuf.toByteArray());
			tmpBuf.rewind();
		}
		// Sorting uses OctetString's natural ordering, so it orders the item encodings rather than
		// the SetItem objects.
		Arrays.sort(ss);
		for (int i = elements.length - 1 ; i >= 0; i--) {
			// The return value is not added, because contentLength already holds these byte counts
			// from the first pass.
			ss[i].encode(buf, false);
		}

		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SET, contentLength);

		return contentLength;
	}

	public SetOfList() {
		elements = null;
	}

	public SetOfList(int count) {
		elements = new SetItem[count];
	}
}
