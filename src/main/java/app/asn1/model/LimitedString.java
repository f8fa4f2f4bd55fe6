/*
 * A PrintableString limited to 1 to 32 characters, as measured by getLength.
 */
package app.asn1.model;

import java.io.IOException;

public class LimitedString extends app.asn1.real.PrintableString {
	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int funcParamLength) throws app.asn1.real.ASN1Exception, IOException {
		super.decode(buf, checkTag, funcParamLength);
		// The length is checked after the parent has consumed the value, so a 33-character string
		// is read and then rejected with ConstraintException.
		if (getLength() < 1 || getLength() > 32) throw new app.asn1.real.ConstraintException(buf, "getLength()", getLength());
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// The length is checked before anything is written, so an empty or over-long value throws
		// with nothing added to the buffer.
		if (getLength() < 1 || getLength() > 32) throw new app.asn1.real.ConstraintException(buf, "getLength()", getLength());
		contentLength = super.encode(buf, false);
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.PrintableString.TAG, contentLength);

		return contentLength;
	}

	public LimitedString() {
	}

	public LimitedString(String v) {
		super(v);
	}

}
