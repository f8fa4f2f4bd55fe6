/*
 * An OCTET STRING value type that adds nothing to OctetString; each constructor passes its
 * arguments straight to the matching superclass constructor.
 */
package app.asn1.model;

import app.asn1.real.OctetString;
import app.asn1.real.ValueFormatException;

public class BytesValue extends OctetString {
	public BytesValue() {
		super();
	}
	
	public BytesValue(byte[] _valueValue) {
		super(_valueValue);
	}
	
	public BytesValue(byte[] _valueValue, int _offset, int _length) {
		super(_valueValue, _offset, _length);
	}
	
	public BytesValue(String _valueString) throws ValueFormatException {
		super(_valueString);
	}
}
