/*
 * Two required ByteArrayValue fields followed by an optional IntegerValue, all in one SEQUENCE and
 * all expected with the universal INTEGER tag. decode demands the first two and takes a third
 * INTEGER if one follows. encode leaves out serialNumber when it is null and writes the others in
 * reverse.
 */
package app.asn1.model;

import java.io.IOException;

public class PairedKeyRecord extends app.asn1.real.Asn1Type {
	public ByteArrayValue	firstKey;
	public ByteArrayValue	secondKey;
	public app.asn1.real.IntegerValue		serialNumber;	//optional

	public void	clearComponents() {
		firstKey = null;
		secondKey = null;
		serialNumber = null;
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		clearComponents();
		app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);
		app.asn1.real.BerLength len = new app.asn1.real.BerLength();
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			firstKey = new ByteArrayValue();
			firstKey.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			secondKey = new ByteArrayValue();
			secondKey.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		// There is no else branch: when no third INTEGER follows, serialNumber stays null from
		// clearComponents.
		if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
			serialNumber = new app.asn1.real.IntegerValue();
			serialNumber.decode(buf, true, len.value);
		}
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// Only serialNumber may be null; firstKey and secondKey must be set.
		if (serialNumber != null)
			contentLength = serialNumber.encode(buf, true) + contentLength;
		contentLength = secondKey.encode(buf, true) + contentLength;
		contentLength = firstKey.encode(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

		return contentLength;
	}

	public PairedKeyRecord() {
		firstKey = null;
		secondKey = null;
		serialNumber = null;
	}

	public PairedKeyRecord(ByteArrayValue first, ByteArrayValue second, app.asn1.real.IntegerValue serial) {
		firstKey = first;
		secondKey = second;
		serialNumber = serial;
	}
	/**
	 * serialNumber keeps its default null here, so encode produces a two-element sequence.
	 */
	public PairedKeyRecord(ByteArrayValue first, ByteArrayValue second) {
		firstKey = first;
		secondKey = second;
	}
	/**
	 * Wraps the raw arrays in ByteArrayValue and the long in IntegerValue, giving a three-element
	 * record.
	 */
	public PairedKeyRecord(byte[] firstBytes, byte[] secondBytes, long serial) {
		firstKey = new ByteArrayValue(firstBytes);
		secondKey = new ByteArrayValue(secondBytes);
		serialNumber = new app.asn1.real.IntegerValue(serial);
	}
	/**
	 * Raw-bytes form without a serial number, so the record encodes with two elements.
	 */
	public PairedKeyRecord(byte[] firstBytes, byte[] secondBytes) {
		firstKey = new ByteArrayValue(firstBytes);
		secondKey = new ByteArrayValue(secondBytes);
	}
}
