/*
 * Reads and writes a SEQUENCE of exactly three INTEGERs into first, second and third. decode
 * clears the fields and demands each one in turn, so fewer than three throws
 * UnexpectedTagException. encode writes third, second, first and then the SEQUENCE header, the
 * mirror of decode.
 */
package app.asn1.model;

import java.io.IOException;

public class IntegerTriple extends app.asn1.real.Asn1Type {
	public app.asn1.real.IntegerValue first;
	public app.asn1.real.IntegerValue second;
	public app.asn1.real.IntegerValue third;

	public void	clearComponents() {
		first = null;
		second = null;
		third = null;
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		clearComponents();
		app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);
		app.asn1.real.BerLength len = new app.asn1.real.BerLength();
		// Universal primitive tag 2 is INTEGER; the length the iterator reads is passed on to each
		// value's decode.
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			first = new app.asn1.real.IntegerValue();
			first.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			second = new app.asn1.real.IntegerValue();
			second.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			third = new app.asn1.real.IntegerValue();
			third.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// Plain assignment instead of addition does no harm here because contentLength is still 0.
		contentLength = third.encode(buf, true);
		contentLength = second.encode(buf, true) + contentLength;
		contentLength = first.encode(buf, true) + contentLength;
		// Example: three one-byte integers each encode to 3 bytes (tag, length, value), giving 9
		// content bytes before the header.
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

		return contentLength;
	}

	public IntegerTriple() {
		first = null;
		second = null;
		third = null;
	}

	public IntegerTriple(app.asn1.real.IntegerValue first, app.asn1.real.IntegerValue second, app.asn1.real.IntegerValue third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Builds all three values from raw longs.
	 */
	public IntegerTriple(long v1, long v2, long v3) {
		first = new app.asn1.real.IntegerValue(v1);
		second = new app.asn1.real.IntegerValue(v2);
		third = new app.asn1.real.IntegerValue(v3);
	}

}
