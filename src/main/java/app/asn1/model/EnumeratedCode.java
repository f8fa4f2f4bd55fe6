/*
 * Restricts an ENUMERATED value to the codes 0 to 6 and 8; any other value, 7 included, raises
 * EnumValueException both after decoding and before encoding.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.EnumValueException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Enumerated;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class EnumeratedCode extends Enumerated {
	public final static int code0 = 0;
	public final static int code1 = 1;
	public final static int code2 = 2;
	public final static int code3 = 3;
	public final static int code4 = 4;
	public final static int code5 = 5;
	public final static int code6 = 6;
	public final static int code8 = 8;

	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		// The superclass reads the value first, so the check sees a fully decoded number, and a
		// rejected number stays in value.
		super.decode(_decoder, _withTag, _length);
		
		switch ((int)value) {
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
				throw new EnumValueException(value);
		}
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		switch ((int)value) {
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
				throw new EnumValueException(value);
		}
		// The content is written untagged, then the ENUMERATED header is added when _withTag is
		// set and its size is counted in the returned length.
		_length = super.encode(_encoder, false);
		
		if (_withTag) {
			_length += _encoder.writeHeader(
				Enumerated.TAG, _length);
		}
		
		return _length;
	}
	
	public EnumeratedCode() {
	}
	
	public EnumeratedCode(int _value) {
		super(_value);
	}
}
