package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;

public class SetOfList extends aaa.c.a.a.ao {
	public SetItem[]	elements;

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.c);

		java.util.LinkedList list = new java.util.LinkedList();
		aaa.c.a.a.bd elementsIter = new aaa.c.a.a.bd(buf, seqBytesLeft);

		SetItem	element;
		while (!elementsIter.a()) {
			element = new SetItem();
			element.a(buf, true, 0);
			list.add(element);
		}

		elements = new SetItem[list.size()];
		list.toArray(elements);

	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;

		aaa.c.a.a.f tmpBuf = new aaa.c.a.a.h();

		// должны быть отсортированы
		aaa.c.a.a.bm[] ss = new aaa.c.a.a.bm[elements.length];
		for (int i = elements.length - 1 ; i >= 0; i--) {
			contentLength += elements[i].a(tmpBuf, true);
			ss[i] = new aaa.c.a.a.bm(tmpBuf.void_());
			tmpBuf.goto_();
		}
		Arrays.sort(ss);
		for (int i = elements.length - 1 ; i >= 0; i--) {
			ss[i].a(buf, false);
		}

		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.c, contentLength);

		return contentLength;
	}

	public SetOfList() {
		elements = null;
	}

	public SetOfList(int count) {
		elements = new SetItem[count];
	}
}
