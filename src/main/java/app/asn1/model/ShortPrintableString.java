/*
 * Restricts a PrintableString to 1 to 16 characters. decode lets the parent read the value and
 * then checks it; encode checks first, writes the untagged content and adds the header only when
 * explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import java.io.IOException;

public class ShortPrintableString extends PrintableString
{
	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		super.decode(decoder, explicit, expectedLength);
		// Length 16 passes, while 17 or an empty string throws ConstraintException.
		if (!(getLength() >= 1 && getLength() <= 16))
			throw new ConstraintException(decoder, "getLength()", getLength());
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		if (!(getLength() >= 1 && getLength() <= 16))
			throw new ConstraintException(buffer, "getLength()", getLength());
		int subLength = super.encode(buffer, false);
		return subLength + (explicit ? buffer.writeHeader(TAG, subLength) : 0);
	}

	public ShortPrintableString() {
		super();
	}

	public ShortPrintableString(String content) {
		super(content);
	}
}
