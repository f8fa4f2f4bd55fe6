/*
 * Reads and writes a four-part SEQUENCE: an INTEGER held as EnumeratedValue, two nested SEQUENCEs
 * held as ObjectIdentifierValue2 and Issuer, and an OCTET STRING. All four parts are required.
 * decode throws UnexpectedTagException at the first element whose tag differs, and encode walks
 * the fields in reverse.
 */
package app.asn1.model;

import java.io.IOException;

public class CertificateInfo extends app.asn1.real.Asn1Type {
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

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		clearComponents();
		app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);
		app.asn1.real.BerLength len = new app.asn1.real.BerLength();
		// Tag numbers follow universal BER: 2 is INTEGER, 16 is SEQUENCE (with 32 marking
		// constructed form) and 4 is OCTET STRING.
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			version = new EnumeratedValue();
			version.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		// issuer and subject carry the same tag, so only their position tells them apart; swapping
		// these blocks would swap the fields.
		if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
			issuer = new ObjectIdentifierValue2();
			issuer.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
			subject = new Issuer();
			subject.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 0, 4, len, false)) {
			publicKey = new OctetStringValue();
			publicKey.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// Every field must be non-null here, so an object left partly filled after the no-argument
		// constructor cannot be encoded.
		contentLength = publicKey.encode(buf, true) + contentLength;
		contentLength = subject.encode(buf, true) + contentLength;
		contentLength = issuer.encode(buf, true) + contentLength;
		contentLength = version.encode(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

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
	/**
	 * Wraps a raw version number and raw key bytes in their value types.
	 */
	public CertificateInfo(long v0, ObjectIdentifierValue2 v1, Issuer v2, byte[] v3) {
		version = new EnumeratedValue(v0);
		issuer = v1;
		subject = v2;
		publicKey = new OctetStringValue(v3);
	}

}
