/*
 * An INTEGER type naming the values 0, 1 and 2; decoding accepts any integer IntegerValue accepts.
 * encode writes the content untagged and then adds the INTEGER header only when withTag is true,
 * counting it in the returned length.
 */
package app.asn1.model;

import java.io.IOException;

public class IntegerEnum extends app.asn1.real.IntegerValue {
	public static final int KIND_0	=	0;
	public static final int KIND_1	=	1;
	public static final int KIND_2	=	2;

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int funcParamLength) throws app.asn1.real.ASN1Exception, IOException {
		super.decode(buf, checkTag, funcParamLength);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		contentLength = super.encode(buf, false);
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.IntegerValue.INTEGER_TAG, contentLength);

		return contentLength;
	}

	public IntegerEnum() {
	}

	public IntegerEnum(long value) {
		super(value);
	}

}
