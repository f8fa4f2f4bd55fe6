package app.asn1.model;

import java.io.IOException;

public class CertificateInfo extends aaa.c.a.a.ao {
	public EnumeratedValue	version;
	public ObjectIdentifierValue2	issuer;
	public Issuer	subject;
	public OctetStringValue	publicKey;

	public void	clearComponents() {
		version = null;
		issuer = null;
		subject = null;
		publicKey = null;
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		clearComponents();
		aaa.c.a.a.bd iter = new aaa.c.a.a.bd(buf, seqBytesLeft);
		aaa.c.a.a.bu len = new aaa.c.a.a.bu();
		if (iter.a((short) 0, (short) 0, 2, len, false)) {
			version = new EnumeratedValue();
			version.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 32, 16, len, false)) {
			issuer = new ObjectIdentifierValue2();
			issuer.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 32, 16, len, false)) {
			subject = new Issuer();
			subject.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (iter.a((short) 0, (short) 0, 4, len, false)) {
			publicKey = new OctetStringValue();
			publicKey.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		contentLength = publicKey.a(buf, true) + contentLength;
		contentLength = subject.a(buf, true) + contentLength;
		contentLength = issuer.a(buf, true) + contentLength;
		contentLength = version.a(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public CertificateInfo() {
		version = null;
		issuer = null;
		subject = null;
		publicKey = null;
	}

	public CertificateInfo(EnumeratedValue v0, ObjectIdentifierValue2 v1, Issuer v2, OctetStringValue v3) {
		version = v0;
		issuer = v1;
		subject = v2;
		publicKey = v3;
	}
	public CertificateInfo(long v0, ObjectIdentifierValue2 v1, Issuer v2, byte[] v3) {
		version = new EnumeratedValue(v0);
		issuer = v1;
		subject = v2;
		publicKey = new OctetStringValue(v3);
	}

}
