package app.asn1.model;

public class ByteStringValue extends aaa.c.a.a.bm {

	public ByteStringValue() {
	}

	public ByteStringValue(byte[] src) {
		super(src);
	}

	public ByteStringValue(byte[] src, int startPos, int len) {
		super(src, startPos, len);
	}

	public ByteStringValue(String hexStr) throws aaa.c.a.a.bn {
		super(hexStr);
	}

}
