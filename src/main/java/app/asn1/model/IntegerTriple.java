package app.asn1.model;

import java.io.IOException;

public class IntegerTriple extends aaa.c.a.a.ao {
	public aaa.c.a.a.a7 first;
	public aaa.c.a.a.a7 second;
	public aaa.c.a.a.a7 third;

	public void	clearComponents() {
		first = null;
		second = null;
		third = null;
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		clearComponents();
		aaa.c.a.a.bd iter = new aaa.c.a.a.bd(buf, seqBytesLeft);
		aaa.c.a.a.bu len = new aaa.c.a.a.bu();
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			first = new aaa.c.a.a.a7();
			first.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			second = new aaa.c.a.a.a7();
			second.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			third = new aaa.c.a.a.a7();
			third.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		contentLength = third.a(buf, true);
		contentLength = second.a(buf, true) + contentLength;
		contentLength = first.a(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public IntegerTriple() {
		first = null;
		second = null;
		third = null;
	}

	public IntegerTriple(aaa.c.a.a.a7 first, aaa.c.a.a.a7 second, aaa.c.a.a.a7 third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public IntegerTriple(long v1, long v2, long v3) {
		first = new aaa.c.a.a.a7(v1);
		second = new aaa.c.a.a.a7(v2);
		third = new aaa.c.a.a.a7(v3);
	}

}
