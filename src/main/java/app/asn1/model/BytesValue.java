package app.asn1.model;

import app.asn1.real.bm;
import app.asn1.real.bn;

public class BytesValue extends bm {
	public BytesValue() {
		super();
	}
	
	public BytesValue(byte[] _valueValue) {
		super(_valueValue);
	}
	
	public BytesValue(byte[] _valueValue, int _offset, int _length) {
		super(_valueValue, _offset, _length);
	}
	
	public BytesValue(String _valueString) throws bn {
		super(_valueString);
	}
}
