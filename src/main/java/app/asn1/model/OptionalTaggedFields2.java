package app.asn1.model;

import java.io.IOException;

public class OptionalTaggedFields2 extends aaa.c.a.a.ao {
	public GeneralNameSequence	plainValue;
	public TripleSequence		taggedZero;  //[0]
	public MixedFourFieldSequence		taggedOne;  //[1]

	public void	clearComponents() {
		plainValue = null;
		taggedZero = null;
		taggedOne = null;
	}

	public void a(aaa.c.a.a.z buf, boolean checkTag, int msgLength) throws aaa.c.a.a.l, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = a(buf, aaa.c.a.a.bw.a);

		clearComponents();
		aaa.c.a.a.bd iter = new aaa.c.a.a.bd(buf, seqBytesLeft);
		aaa.c.a.a.bu len = new aaa.c.a.a.bu();
		if (iter.a((short) 0, (short) 32, 16, len, false)) {
			plainValue = new GeneralNameSequence();
			plainValue.a(buf, true, len.a);
		}
		if (iter.a((short) 128, (short) 32, 0, len, true)) {
			taggedZero = new TripleSequence();
			taggedZero.a(buf, false, len.a);
		}
		if (iter.a((short) 128, (short) 32, 1, len, true)) {
			taggedOne = new MixedFourFieldSequence();
			taggedOne.a(buf, false, len.a);
		}
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		if (taggedOne != null) {
			int tmpLength = taggedOne.a(buf, false);
			contentLength += tmpLength;
			contentLength += buf.a((short) 128, (short) 32, 1, tmpLength);
		}
		if (taggedZero != null) {
			int tmpLength = taggedZero.a(buf, false);
			contentLength += tmpLength;
			contentLength += buf.a((short) 128, (short) 32, 0, tmpLength);
		}
		if (plainValue != null)
			contentLength += plainValue.a(buf, true);
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.bw.a, contentLength);

		return contentLength;
	}

	public OptionalTaggedFields2() {
		plainValue = null;
		taggedZero = null;
		taggedOne = null;
	}

	public OptionalTaggedFields2(GeneralNameSequence p, TripleSequence f1, MixedFourFieldSequence f2) {
		plainValue = p;
		taggedZero = f1;
		taggedOne = f2;
	}

}
