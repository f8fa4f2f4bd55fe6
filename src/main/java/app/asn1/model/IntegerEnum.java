package app.asn1.model;

import java.io.IOException;

public class IntegerEnum extends aaa.c.a.a.a7 {
	public static final int KIND_0	=	0;
	public static final int KIND_1	=	1;
	public static final int KIND_2	=	2;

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

	public IntegerEnum() {
	}

	public IntegerEnum(long value) {
		super(value);
	}

}
