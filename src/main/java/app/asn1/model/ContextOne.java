/*
 * Restricts a PrintableString to between 1 and 24 characters, checking the bound after decoding
 * and before encoding.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import app.asn1.real.RangeException;
import java.io.IOException;

/**
 * PrintableString (SIZE (1..24)) (a terminal identifier).
 */
public class ContextOne extends PrintableString {

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		super.decode(decoder, explicit, length);
		if (getLength() < 1 || getLength() > 24)
			throw new RangeException(decoder, "getLength()", getLength());
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		if (getLength() < 1 || getLength() > 24)
			throw new RangeException(encoder, "getLength()", getLength());
		// The parent writes the content only; the universal PrintableString header is added here
		// when explicit is true, so an implicit caller gets the bare content.
		int length = super.encode(encoder, false);
		if (explicit)
			length += encoder.writeHeader(PrintableString.TAG, length);
		return length;
	}

	public ContextOne() {
	}

	public ContextOne(String value) {
		super(value);
	}
}
