package app.asn1.model;

import java.io.IOException;

import app.asn1.real.a8;
import app.asn1.real.ao;
import app.asn1.real.ba;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;

public class TelexAddress extends ao {

	public void clearFields() {
		telexNumber = null;
		countryCode = null;
		answerback = null;
	}
	
	public void a(z _decoder, boolean _withTag, int _length) 
		throws l, IOException {
		if (_withTag) {
			_length = a(_decoder, bw.a);
		}
		
		clearFields();
		
		bd _content =
			new bd(_decoder, _length);
		bu _l =
			new bu();
		
		// three universal PrintableString (19) components, all required
		if (_content.a(
			(short)0, (short)0, 19, _l, false)) {
			telexNumber = new a8();
			telexNumber.a(_decoder, true, _l.a);
			
			if ((telexNumber.a() < 1)
			||  (telexNumber.a() > 14)) {
				throw new ba(
					_decoder, "telexNumber.getLength()", 
				telexNumber.a());
			}
		}
		else {
			throw new bi(_decoder);
		}
		
		if (_content.a(
			(short)0, (short)0, 19, _l, false)) {
			countryCode = new a8();
			countryCode.a(_decoder, true, _l.a);
			
			if ((countryCode.a() < 1)
			||  (countryCode.a() > 4)) {
				throw new ba(
					_decoder, "countryCode.getLength()", 
				countryCode.a());
			}
		}
		else {
			throw new bi(_decoder);
		}
		
		if (_content.a(
			(short)0, (short)0, 19, _l, false)) {
			answerback = new a8();
			answerback.a(_decoder, true, _l.a);
			
			if ((answerback.a() < 1)
			||  (answerback.a() > 8)) {
				throw new ba(
					_decoder, "answerback.getLength()", 
				answerback.a());
			}
		}
		else {
			throw new bi(_decoder);
		}
		
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		// components are written back to front
		if ((answerback.a() < 1)
		||  (answerback.a() > 8)) {
			throw new ba(
				_encoder, "answerback.getLength()", 
			answerback.a());
		}
		_length += answerback.a(_encoder, true);
		
		if ((countryCode.a() < 1)
		||  (countryCode.a() > 4)) {
			throw new ba(
				_encoder, "countryCode.getLength()", 
			countryCode.a());
		}
		_length += countryCode.a(_encoder, true);
		
		if ((telexNumber.a() < 1)
		||  (telexNumber.a() > 14)) {
			throw new ba(
				_encoder, "telexNumber.getLength()", 
			telexNumber.a());
		}
		_length += telexNumber.a(_encoder, true);
		
		if (_withTag) {
			_length += _encoder.a(
				bw.a, _length);
		}
		
		return _length;
	}
	
	public TelexAddress() {
	}
	
	public TelexAddress(a8 _telexNumber, a8 _countryCode, a8 _answerback) {
		telexNumber = _telexNumber;
		countryCode = _countryCode;
		answerback = _answerback;
	}
	
	public TelexAddress(String _telexNumber, String _countryCode, String _answerback) {
		telexNumber = new a8(_telexNumber);
		countryCode = new a8(_countryCode);
		answerback = new a8(_answerback);
	}

	public a8 telexNumber;
	public a8 countryCode;
	public a8 answerback;
}
