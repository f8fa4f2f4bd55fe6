package app.asn1.model;

import java.io.IOException;

public class RecipientIdentifier2 extends aaa.c.a.a.bj {
	public static final byte ISSUER_SERIAL_TAG	=	0x01;
	public static final byte SUBJECT_KEY_TAG	=	0x02;
	public static final byte ORIGINATOR_TAG	=	0x03;

	public String r() {
		switch (dq) { 
		case ISSUER_SERIAL_TAG:	return "issuerAndSerialNumber";
		case SUBJECT_KEY_TAG:	return "subjectKeyIdentifier";
		case ORIGINATOR_TAG:	return "originatorKey";
		}
		return "UNDEFINED";
	}

	public void	setIssuerAndSerialNumber(KeyAndParams v) {
		a(ISSUER_SERIAL_TAG, v);
	}
	public void	setSubjectKeyIdentifier(DefaultOctetString v) {
		a(SUBJECT_KEY_TAG, v);
	}
	public void	setOriginatorKey(OriginatorKeyBody v) {
		a(ORIGINATOR_TAG, v);
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		aaa.c.a.a.bw tag = new aaa.c.a.a.bw();

		buf.do__2(8);  // mark before reading the header so it can be re-read
		seqBytesLeft = buf.do__3(tag);
		if (tag.a((short) 0, (short) 32, 16)) {
			buf.for__2();
			setIssuerAndSerialNumber(new KeyAndParams());
			dp.a(buf, true, seqBytesLeft);
		} else if (tag.a((short) 128, (short) 32, 0)) {
			setSubjectKeyIdentifier(new DefaultOctetString());
			dp.a(buf, true, seqBytesLeft);
		} else if (tag.a((short) 128, (short) 32, 1)) {
			setOriginatorKey(new OriginatorKeyBody());
			dp.a(buf, true, seqBytesLeft);
		} else throw new aaa.c.a.a.i(buf, tag);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		switch (dq) { 
		case ISSUER_SERIAL_TAG:	
			contentLength += ((KeyAndParams)s()).a(buf, true);
			break;
		case SUBJECT_KEY_TAG:	
			{
				int tmpLength = ((DefaultOctetString)s()).a(buf, true);
				contentLength += tmpLength;
				contentLength += buf.a((short) 128, (short) 32, 0, tmpLength);
			}
			break;
		case ORIGINATOR_TAG:	
			{
				int tmpLength = ((OriginatorKeyBody)s()).a(buf, true);
				contentLength += tmpLength;
				contentLength += buf.a((short) 128, (short) 32, 1, tmpLength);
			}
			break;
		default:
			throw new aaa.c.a.a.i();
		}

		return contentLength;
	}

}
