package app.asn1.model;

import java.io.IOException;

public class CodeEnum extends aaa.c.a.a.a7 {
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

	public void a(aaa.c.a.a.z buf, boolean checkTag, int funcParamLength) throws aaa.c.a.a.l, IOException {
		super.a(buf, checkTag, funcParamLength);
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		contentLength = super.a(buf, false);
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.a7.cG, contentLength);

		return contentLength;
	}

	public CodeEnum() {
	}

	public CodeEnum(long value) {
		super(value);
	}

}
