package app.asn1.model;

import java.io.IOException;

public class NonEmptyList extends aaa.c.a.a.ao {
	public ListItem[]	elements;

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		java.util.LinkedList list = new java.util.LinkedList();
		aaa.c.a.a.bd elementsIter = new aaa.c.a.a.bd(buf, seqBytesLeft);

		ListItem	element;
		while (!elementsIter.a()) {
			element = new ListItem();
			element.a(buf, true, 0);
			list.add(element);
		}

		elements = new ListItem[list.size()];
		list.toArray(elements);

		if (elements.length < 1) throw new aaa.c.a.a.ba(buf, "elements.length", elements.length);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;

		if (elements.length < 1) throw new aaa.c.a.a.ba(buf, "elements.length", elements.length);
		for (int i = elements.length - 1 ; i >= 0; i--)
			contentLength += elements[i].a(buf, true);

		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public NonEmptyList() {
		elements = null;
	}

	public NonEmptyList(int count) {
		elements = new ListItem[count];
	}

}
