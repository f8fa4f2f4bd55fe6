package app.asn1.model;

import java.io.IOException;

import app.asn1.real.aa;
import app.asn1.real.f;
import app.asn1.real.g;
import app.asn1.real.l;
import app.asn1.real.z;

public class EnumeratedCode extends g {
	public final static int code0 = 0;
	public final static int code1 = 1;
	public final static int code2 = 2;
	public final static int code3 = 3;
	public final static int code4 = 4;
	public final static int code5 = 5;
	public final static int code6 = 6;
	public final static int code8 = 8;

	public void a(z _decoder, boolean _withTag, int _length) 
		throws l, IOException {
		super.a(_decoder, _withTag, _length);
		
		switch ((int)x) {
			case code0:
				break;
			case code1:
				break;
			case code2:
				break;
			case code3:
				break;
			case code4:
				break;
			case code5:
				break;
			case code6:
				break;
			case code8:
				break;
			default:
				throw new aa(x);
		}
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		switch ((int)x) {
			case code0:
				break;
			case code1:
				break;
			case code2:
				break;
			case code3:
				break;
			case code4:
				break;
			case code5:
				break;
			case code6:
				break;
			case code8:
				break;
			default:
				throw new aa(x);
		}
		_length = super.a(_encoder, false);
		
		if (_withTag) {
			_length += _encoder.a(
				g.y, _length);
		}
		
		return _length;
	}
	
	public EnumeratedCode() {
	}
	
	public EnumeratedCode(int _value) {
		super(_value);
	}
}
