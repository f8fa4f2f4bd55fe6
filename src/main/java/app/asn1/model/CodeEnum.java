/*
 * An INTEGER type with named values 0 through 9. decode defers to IntegerValue and does not check
 * that the value is one of the named constants.
 */
package app.asn1.model;

import java.io.IOException;

public class CodeEnum extends app.asn1.real.IntegerValue {
	public static final int KIND_0	=	0;
	public static final int KIND_1	=	1;
	public static final int KIND_2	=	2;
	public static final int KIND_3	=	3;
	public static final int KIND_4	=	4;
	public static final int KIND_5	=	5;
	public static final int KIND_6	=	6;
	public static final int KIND_7	=	7;
	public static final int KIND_8	=	8;
	public static final int KIND_9	=	9;

	public void decode(app.asn1.real.BerDecoder buf, boolean checkTag, int funcParamLength) throws app.asn1.real.ASN1Exception, IOException {
		super.decode(buf, checkTag, funcParamLength);
	}

	public int encode(app.asn1.real.EncodeBuffer buf, boolean withTag) throws app.asn1.real.ASN1Exception {
		int contentLength = 0;
		// The content is encoded untagged, so this class alone writes the INTEGER header, and only
		// when withTag is set; the returned length then includes that header.
		contentLength = super.encode(buf, false);
		if (withTag)
			contentLength += buf.writeHeader(app.asn1.real.IntegerValue.INTEGER_TAG, contentLength);

		return contentLength;
	}

	public CodeEnum() {
	}

	public CodeEnum(long value) {
		super(value);
	}

}
