package app.asn1.model;

import java.io.IOException;

public class AlgorithmIdentifier extends aaa.c.a.a.ao {
	public aaa.c.a.a.bt		algorithm;
	public aaa.c.a.a.a9		parameters;

	public void	clearComponents() {
		algorithm = null;
		parameters = null;
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		clearComponents();
		aaa.c.a.a.bd iter = new aaa.c.a.a.bd(buf, seqBytesLeft);
		aaa.c.a.a.bu len = new aaa.c.a.a.bu();
		if (iter.a((short) 0, (short) 0, 6, len, false)) {
			algorithm = new aaa.c.a.a.bt();
			algorithm.a(buf, true, len.a);
		} else throw new aaa.c.a.a.bi(buf);
		if (!iter.a()) {
			parameters = new aaa.c.a.a.a9();
			parameters.a(buf, true, 0);
		} else throw new aaa.c.a.a.bi(buf);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		contentLength = parameters.a(buf, true) + contentLength;
		contentLength = algorithm.a(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public AlgorithmIdentifier() {
		algorithm = null;
		parameters = null;
	}

	public AlgorithmIdentifier(aaa.c.a.a.bt a, aaa.c.a.a.a9 p) {
		algorithm = a;
		parameters = p;
	}
	public AlgorithmIdentifier(int[] oidComponents, aaa.c.a.a.a9 p) {
		algorithm = new aaa.c.a.a.bt(oidComponents);
		parameters = p;
	}

}
