/*
 * Holds one of two alternatives chosen by the outer tag: a universal SEQUENCE read as
 * TripleSequence2, or a context [0] constructed element read as TripleSequence4. The setters store
 * the alternative and its index in the base class, and typeName and encode switch on that index.
 */
package app.asn1.model;

import java.io.IOException;

public class CertificateChoice extends app.asn1.real.ChoiceBase {
	public static final byte CERTIFICATE_TAG	=	0x01;
	public static final byte EXTENDED_CERTIFICATE_TAG	=	0x02;

	public String typeName() {
		switch (choiceIndex) { 
		case CERTIFICATE_TAG:	return "certificate";
		case EXTENDED_CERTIFICATE_TAG:	return "extendedCertificate";
		}
		return "UNDEFINED";
	}

	public void	setCertificate(TripleSequence2 v) {
		setChoice(CERTIFICATE_TAG, v);
	}
	public void	setExtendedCertificate(TripleSequence4 v) {
		setChoice(EXTENDED_CERTIFICATE_TAG, v);
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		app.asn1.real.Tag tag = new app.asn1.real.Tag();

		buf.markInput(8);  // mark before reading the header so it can be re-read
		seqBytesLeft = buf.readHeader(tag);
		// For a universal constructed SEQUENCE, the input is rewound so that TripleSequence2 reads
		// the same header itself.
		if (tag.matches((short) 0, (short) 32, 16)) {
			buf.rewindInput();
			setCertificate(new TripleSequence2());
			element.decode(buf, true, seqBytesLeft);
		} else if (tag.matches((short) 128, (short) 32, 0)) {
			setExtendedCertificate(new TripleSequence4());
			element.decode(buf, false, seqBytesLeft);
		} else throw new app.asn1.real.ChoiceException(buf, tag);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		switch (choiceIndex) { 
		case CERTIFICATE_TAG:	
			contentLength += ((TripleSequence2)getElement()).encode(buf, true);
			break;
		case EXTENDED_CERTIFICATE_TAG:	
			{
				int tmpLength = ((TripleSequence4)getElement()).encode(buf, false);
				contentLength += tmpLength;
				// The [0] header is written after the content and carries its length; for example,
				// 20 content bytes give writeHeader a length of 20, and the header's own size is
				// added to the total.
				contentLength += buf.writeHeader((short) 128, (short) 32, 0, tmpLength);
			}
			break;
		default:
			throw new app.asn1.real.ChoiceException();
		}

		return contentLength;
	}

}
