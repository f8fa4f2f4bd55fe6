/*
 * Maps a SEQUENCE of an OBJECT IDENTIFIER followed by an arbitrary value to two public fields.
 * decode clears both fields and then reads them in schema order through an ElementIterator. encode
 * writes them in reverse order and adds the SEQUENCE header last.
 */
package app.asn1.model;

import java.io.IOException;

public class AlgorithmIdentifier extends app.asn1.real.Asn1Type {
	public app.asn1.real.ObjectIdentifier		algorithm;
	public app.asn1.real.AnyValue		parameters;

	public void	clearComponents() {
		algorithm = null;
		parameters = null;
	}

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int msgLength) throws app.asn1.real.ASN1Exception, IOException {
		int seqBytesLeft = msgLength;
		if (checkTag)
			seqBytesLeft = readTagLength(buf, app.asn1.real.Tag.SEQUENCE);

		clearComponents();
		app.asn1.real.ElementIterator iter = new app.asn1.real.ElementIterator(buf, seqBytesLeft);
		app.asn1.real.BerLength len = new app.asn1.real.BerLength();
		// Universal class 0, primitive form 0 and tag number 6 mean OBJECT IDENTIFIER; any other
		// first element is rejected.
		if (iter.matchTag((short) 0, (short) 0, 6, len, false)) {
			algorithm = new app.asn1.real.ObjectIdentifier();
			algorithm.decode(buf, true, len.value);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
		// parameters is required: a sequence that ends after the algorithm throws instead of
		// leaving the field null. Length 0 is passed because AnyValue reads its own header.
		if (!iter.atEnd()) {
			parameters = new app.asn1.real.AnyValue();
			parameters.decode(buf, true, 0);
		} else throw new app.asn1.real.UnexpectedTagException(buf);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// Both fields must be set before encoding; parameters goes first, which mirrors decode in
		// reverse.
		contentLength = parameters.encode(buf, true) + contentLength;
		contentLength = algorithm.encode(buf, true) + contentLength;
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.Tag.SEQUENCE, contentLength);

		return contentLength;
	}

	public AlgorithmIdentifier() {
		algorithm = null;
		parameters = null;
	}

	public AlgorithmIdentifier(app.asn1.real.ObjectIdentifier a, app.asn1.real.AnyValue p) {
		algorithm = a;
		parameters = p;
	}
	public AlgorithmIdentifier(int[] oidComponents, app.asn1.real.AnyValue p) {
		algorithm = new app.asn1.real.ObjectIdentifier(oidComponents);
		parameters = p;
	}

}
