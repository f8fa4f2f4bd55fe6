/*
 * Holds three ByteArrayValue fields carried as a SEQUENCE of three elements, and decode expects
 * the universal INTEGER tag for each. All three are required on decode. encode writes thirdKey,
 * secondKey, firstKey and then the header.
 */
package app.asn1.model;

import java.io.IOException;

public class KeyTriple extends app.asn1.real.Asn1Type {
	public ByteArrayValue	firstKey;
	public ByteArrayValue	secondKey;
	public ByteArrayValue	thirdKey;

	public void	clearComponents() {
		firstKey = null;
		secondKey = null;
		thirdKey = null;
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		// When checkTag is false, the caller has already read the SEQUENCE header, and msgLength
		// bounds the content.
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		clearComponents();
		app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);
		app.asn1.real.BerLength len = new app.asn1.real.BerLength();
		// All three elements share tag 2, so only their order assigns them; a missing one throws
		// at the first unmet match.
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			firstKey = new ByteArrayValue();
			firstKey.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			secondKey = new ByteArrayValue();
			secondKey.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			thirdKey = new ByteArrayValue();
			thirdKey.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// A null field makes encode fail, so use a filled constructor or set all three fields
		// before encoding.
		contentLength = thirdKey.encode(buf, true) + contentLength;
		contentLength = secondKey.encode(buf, true) + contentLength;
		contentLength = firstKey.encode(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

		return contentLength;
	}

	public KeyTriple() {
		firstKey = null;
		secondKey = null;
		thirdKey = null;
	}

	public KeyTriple(ByteArrayValue first, ByteArrayValue second, ByteArrayValue third) {
		firstKey = first;
		secondKey = second;
		thirdKey = third;
	}
	/**
	 * Wraps each raw byte array in a ByteArrayValue.
	 */
	public KeyTriple(byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes) {
		firstKey = new ByteArrayValue(firstBytes);
		secondKey = new ByteArrayValue(secondBytes);
		thirdKey = new ByteArrayValue(thirdBytes);
	}

}
