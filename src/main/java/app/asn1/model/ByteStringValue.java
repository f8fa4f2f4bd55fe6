/*
 * OctetString subtype whose constructors forward an empty value, a whole array, a slice or hex
 * text unchanged.
 */
package app.asn1.model;

public class ByteStringValue extends app.asn1.real.OctetString {

	public ByteStringValue() {
	}

	public ByteStringValue(byte[] src) {
		super(src);
	}

	public ByteStringValue(byte[] src, int startPos, int len) {
		super(src, startPos, len);
	}

	public ByteStringValue(String hexStr) throws app.asn1.real.ValueFormatException {
		super(hexStr);
	}

}
