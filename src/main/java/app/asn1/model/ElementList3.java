package app.asn1.model;

import java.io.IOException;

public class ElementList3 extends aaa.c.a.a.ao {
	public AttributeTypeAndValue2[]	elements;

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		java.util.LinkedList list = new java.util.LinkedList();
		aaa.c.a.a.bd elementsIter = new aaa.c.a.a.bd(buf, seqBytesLeft);

		AttributeTypeAndValue2	element;
		while (!elementsIter.a()) {
			element = new AttributeTypeAndValue2();
			element.a(buf, true, 0);
			list.add(element);
		}

		elements = new AttributeTypeAndValue2[list.size()];
		list.toArray(elements);

		if (elements.length < 1 || elements.length > 4) throw new aaa.c.a.a.ba(buf, "elements.length", elements.length);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;

		if (elements.length < 1 || elements.length > 4) throw new aaa.c.a.a.ba(buf, "elements.length", elements.length);
		for (int i = elements.length - 1 ; i >= 0; i--)
			contentLength += elements[i].a(buf, true);

		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public ElementList3() {
		elements = null;
	}

	public ElementList3(int count) {
		elements = new AttributeTypeAndValue2[count];
	}

}
