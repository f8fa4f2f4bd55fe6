package app.asn1.model;

import java.io.IOException;

public class KeyTriple extends aaa.c.a.a.ao {
	public ByteArrayValue	firstKey;
	public ByteArrayValue	secondKey;
	public ByteArrayValue	thirdKey;

	public void	clearComponents() {
		firstKey = null;
		secondKey = null;
		thirdKey = null;
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		clearComponents();
		aaa.c.a.a.bd iter = new aaa.c.a.a.bd(buf, seqBytesLeft);
		aaa.c.a.a.bu len = new aaa.c.a.a.bu();
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			firstKey = new ByteArrayValue();
			firstKey.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			secondKey = new ByteArrayValue();
			secondKey.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			thirdKey = new ByteArrayValue();
			thirdKey.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		contentLength = thirdKey.a(buf, true) + contentLength;
		contentLength = secondKey.a(buf, true) + contentLength;
		contentLength = firstKey.a(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public KeyTriple() {
		firstKey = null;
		secondKey = null;
		thirdKey = null;
	}

	public KeyTriple(ByteArrayValue first, ByteArrayValue second, ByteArrayValue third) {
		firstKey = first;
		secondKey = second;
		thirdKey = third;
	}
	public KeyTriple(byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes) {
		firstKey = new ByteArrayValue(firstBytes);
		secondKey = new ByteArrayValue(secondBytes);
		thirdKey = new ByteArrayValue(thirdBytes);
	}

}
