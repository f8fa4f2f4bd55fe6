/*
 * Holds one of three alternatives picked by the outer tag: a universal SEQUENCE as KeyAndParams,
 * context [0] as DefaultOctetString and context [1] as SimpleSequence. The setters record the
 * value and its index in the base class, and typeName and encode switch on that index.
 */
package app.asn1.model;

import java.io.IOException;

public class RecipientIdentifier2 extends app.asn1.real.ChoiceBase {
	public static final byte ISSUER_SERIAL_TAG	=	0x01;
	public static final byte SUBJECT_KEY_TAG	=	0x02;
	public static final byte ORIGINATOR_TAG	=	0x03;

	public String typeName() {
		switch (choiceIndex) { 
		case ISSUER_SERIAL_TAG:	return "issuerAndSerialNumber";
		case SUBJECT_KEY_TAG:	return "subjectKeyIdentifier";
		case ORIGINATOR_TAG:	return "originatorKey";
		}
		return "UNDEFINED";
	}

	public void	setIssuerAndSerialNumber(KeyAndParams v) {
		setChoice(ISSUER_SERIAL_TAG, v);
	}
	public void	setSubjectKeyIdentifier(DefaultOctetString v) {
		setChoice(SUBJECT_KEY_TAG, v);
	}
	public void	setOriginatorKey(SimpleSequence v) {
		setChoice(ORIGINATOR_TAG, v);
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		app.asn1.real.Tag tag = new app.asn1.real.Tag();

		buf.markInput(8);  // mark before reading the header so it can be re-read
		seqBytesLeft = buf.readHeader(tag);
		// Only this branch rewinds, because KeyAndParams reads the universal SEQUENCE header again
		// itself.
		if (tag.matches((short) 0, (short) 32, 16)) {
			buf.rewindInput();
			setIssuerAndSerialNumber(new KeyAndParams());
			element.decode(buf, true, seqBytesLeft);
		} else if (tag.matches((short) 128, (short) 32, 0)) {
			setSubjectKeyIdentifier(new DefaultOctetString());
			element.decode(buf, true, seqBytesLeft);
		} else if (tag.matches((short) 128, (short) 32, 1)) {
			setOriginatorKey(new SimpleSequence());
			element.decode(buf, true, seqBytesLeft);
		} else throw new app.asn1.real.ChoiceException(buf, tag);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		switch (choiceIndex) { 
		case ISSUER_SERIAL_TAG:	
			contentLength += ((KeyAndParams)getElement()).encode(buf, true);
			break;
		case SUBJECT_KEY_TAG:	
			{
				// The inner value is encoded with its tag, and then the [0] header wraps that
				// total; for example, a 6-byte tagged inner value gets a header for length 6.
				int tmpLength = ((DefaultOctetString)getElement()).encode(buf, true);
				contentLength += tmpLength;
				contentLength += buf.writeHeader((short) 128, (short) 32, 0, tmpLength);
			}
			break;
		case ORIGINATOR_TAG:	
			{
				int tmpLength = ((SimpleSequence)getElement()).encode(buf, true);
				contentLength += tmpLength;
				contentLength += buf.writeHeader((short) 128, (short) 32, 1, tmpLength);
			}
			break;
		default:
			throw new app.asn1.real.ChoiceException();
		}

		return contentLength;
	}

}
