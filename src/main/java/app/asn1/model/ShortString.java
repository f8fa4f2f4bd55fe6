package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ba;
import app.asn1.real.e;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;

public class ShortString extends e {
	public void a(z _decoder, boolean _withTag, int _length) 
		throws l, IOException {
		super.a(_decoder, _withTag, _length);
		
		if ((a() < 1)
		||  (a() > 32)) {
			throw new ba(
				_decoder, "getLength()", 
			a());
		}
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		if ((a() < 1)
		||  (a() > 32)) {
			throw new ba(
				_encoder, "getLength()", 
			a());
		}
		_length = super.a(_encoder, false);
		
		if (_withTag) {
			_length += _encoder.a(
				e.X, _length);
		}
		
		return _length;
	}
	
	public ShortString() {
		super();
	}
	
	public ShortString(String _valueString) {
		super(_valueString);
	}
}
