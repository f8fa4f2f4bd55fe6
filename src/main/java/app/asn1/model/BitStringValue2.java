/*
 * An OctetString under another name; its four constructors pass nothing, an array, a slice or hex
 * text straight up.
 */
package app.asn1.model;

public class BitStringValue2 extends app.asn1.real.OctetString {

	public BitStringValue2() {
	}

	public BitStringValue2(byte[] src) {
		super(src);
	}

	public BitStringValue2(byte[] src, int startPos, int len) {
		super(src, startPos, len);
	}

	public BitStringValue2(String hexStr) throws app.asn1.real.ValueFormatException {
		super(hexStr);
	}

}
