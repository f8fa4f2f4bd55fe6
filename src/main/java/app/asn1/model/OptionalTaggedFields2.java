/*
 * A SEQUENCE whose three parts are all optional: a universal SEQUENCE, then context-tagged [0] and
 * [1] constructed elements. decode clears all fields and fills only those whose tag appears,
 * leaving the rest null. encode writes only the non-null fields, [1] first and the plain value
 * last, then the outer header.
 */
package app.asn1.model;

import java.io.IOException;

public class OptionalTaggedFields2 extends app.asn1.real.Asn1Type {
	public GeneralNameSequence	plainValue;
	public TripleSequence		taggedZero;  //[0]
	public MixedFourFieldSequence		taggedOne;  //[1]

	public void	clearComponents() {
		plainValue = null;
		taggedZero = null;
		taggedOne = null;
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		clearComponents();
		app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);
		app.asn1.real.BerLength len = new app.asn1.real.BerLength();
		if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
			plainValue = new GeneralNameSequence();
			plainValue.decode(buf, true, len.value);
		}
		// [0] and [1] replace the inner tag, so the nested types decode content only, with
		// checkTag false and the length taken from the context header.
		if (iter.matchTag((short) 128, (short) 32, 0, len, true)) {
			taggedZero = new TripleSequence();
			taggedZero.decode(buf, false, len.value);
		}
		if (iter.matchTag((short) 128, (short) 32, 1, len, true)) {
			taggedOne = new MixedFourFieldSequence();
			taggedOne.decode(buf, false, len.value);
		}
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		if (taggedOne != null) {
			int tmpLength = taggedOne.encode(buf, false);
			contentLength += tmpLength;
			// The context header wraps the content length; if the content is 10 bytes and
			// writeHeader returns 2, this field adds 12.
			contentLength += buf.writeHeader((short) 128, (short) 32, 1, tmpLength);
		}
		if (taggedZero != null) {
			int tmpLength = taggedZero.encode(buf, false);
			contentLength += tmpLength;
			contentLength += buf.writeHeader((short) 128, (short) 32, 0, tmpLength);
		}
		if (plainValue != null)
			contentLength += plainValue.encode(buf, true);
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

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
