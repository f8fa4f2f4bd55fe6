package app.asn1.model;

import java.io.IOException;

public class CertificateChoice extends aaa.c.a.a.bj {
	public static final byte CERTIFICATE_TAG	=	0x01;
	public static final byte EXTENDED_CERTIFICATE_TAG	=	0x02;

	public String r() {
		switch (dq) { 
		case CERTIFICATE_TAG:	return "certificate";
		case EXTENDED_CERTIFICATE_TAG:	return "extendedCertificate";
		}
		return "UNDEFINED";
	}

	public void	setCertificate(TripleSequence2 v) {
		a(CERTIFICATE_TAG, v);
	}
	public void	setExtendedCertificate(TripleSequence4 v) {
		a(EXTENDED_CERTIFICATE_TAG, v);
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		aaa.c.a.a.bw tag = new aaa.c.a.a.bw();

		buf.do__2(8);  // mark before reading the header so it can be re-read
		seqBytesLeft = buf.do__3(tag);
		if (tag.a((short) 0, (short) 32, 16)) {
			buf.for__2();
			setCertificate(new TripleSequence2());
			dp.a(buf, true, seqBytesLeft);
		} else if (tag.a((short) 128, (short) 32, 0)) {
			setExtendedCertificate(new TripleSequence4());
			dp.a(buf, false, seqBytesLeft);
		} else throw new aaa.c.a.a.i(buf, tag);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		switch (dq) { 
		case CERTIFICATE_TAG:	
			contentLength += ((TripleSequence2)s()).a(buf, true);
			break;
		case EXTENDED_CERTIFICATE_TAG:	
			{
				int tmpLength = ((TripleSequence4)s()).a(buf, false);
				contentLength += tmpLength;
				contentLength += buf.a((short) 128, (short) 32, 0, tmpLength);
			}
			break;
		default:
			throw new aaa.c.a.a.i();
		}

		return contentLength;
	}

}
