package app.asn1.model;

import java.io.IOException;

public class LimitedString extends aaa.c.a.a.a8 {
	public void a(aaa.c.a.a.z buf, boolean checkTag, int funcParamLength) throws aaa.c.a.a.l, IOException {
		super.a(buf, checkTag, funcParamLength);
		if (a() < 1 || a() > 32) throw new aaa.c.a.a.ba(buf, "getLength()", a());
	}

	public int a(aaa.c.a.a.f buf, boolean withTag) throws aaa.c.a.a.l {
		int contentLength = 0;
		if (a() < 1 || a() > 32) throw new aaa.c.a.a.ba(buf, "getLength()", a());
		contentLength = super.a(buf, false);
		if (withTag)
			contentLength += buf.a(aaa.c.a.a.a8.aO, contentLength);

		return contentLength;
	}

	public LimitedString() {
	}

	public LimitedString(String v) {
		super(v);
	}

}
