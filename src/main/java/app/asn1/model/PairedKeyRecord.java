package app.asn1.model;

import java.io.IOException;

public class PairedKeyRecord extends aaa.c.a.a.ao {
	public ByteArrayValue	firstKey;
	public ByteArrayValue	secondKey;
	public aaa.c.a.a.a7		serialNumber;	//optional

	public void	clearComponents() {
		firstKey = null;
		secondKey = null;
		serialNumber = null;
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
			serialNumber = new aaa.c.a.a.a7();
			serialNumber.a(buf, true, len.a);
		}
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		if (serialNumber != null)
			contentLength = serialNumber.a(buf, true) + contentLength;
		contentLength = secondKey.a(buf, true) + contentLength;
		contentLength = firstKey.a(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public PairedKeyRecord() {
		firstKey = null;
		secondKey = null;
		serialNumber = null;
	}

	public PairedKeyRecord(ByteArrayValue first, ByteArrayValue second, aaa.c.a.a.a7 serial) {
		firstKey = first;
		secondKey = second;
		serialNumber = serial;
	}
	public PairedKeyRecord(ByteArrayValue first, ByteArrayValue second) {
		firstKey = first;
		secondKey = second;
	}
	public PairedKeyRecord(byte[] firstBytes, byte[] secondBytes, long serial) {
		firstKey = new ByteArrayValue(firstBytes);
		secondKey = new ByteArrayValue(secondBytes);
		serialNumber = new aaa.c.a.a.a7(serial);
	}
	public PairedKeyRecord(byte[] firstBytes, byte[] secondBytes) {
		firstKey = new ByteArrayValue(firstBytes);
		secondKey = new ByteArrayValue(secondBytes);
	}
}
