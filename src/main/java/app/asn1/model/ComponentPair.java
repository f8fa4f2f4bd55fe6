package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;

public class ComponentPair extends ao {

	public void clearFields() {
		mandatoryPart = null;
		optionalPart = null;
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
		
		// required universal tag 19, then optional universal tag 3
		if (_content.a(
			(short)0, (short)0, 19, _l, false)) {
			mandatoryPart = new LimitedString();
			mandatoryPart.a(_decoder, true, _l.a);
			
			if (_content.a(
				(short)0, (short)0, 3, _l, false)) {
				optionalPart = new OptionalComponent();
				optionalPart.a(_decoder, true, _l.a);
			}
			
		}
		else {
			throw new bi(_decoder);
		}
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		if (optionalPart != null) {
		  _length += optionalPart.a(_encoder, true);
		}
		_length += mandatoryPart.a(_encoder, true);
		
		if (_withTag) {
			_length += _encoder.a(
				bw.a, _length);
		}
		
		return _length;
	}
	
	public ComponentPair() {
	}
	
	public ComponentPair(LimitedString _mandatoryPart, OptionalComponent _optionalPart) {
		mandatoryPart = _mandatoryPart;
		optionalPart = _optionalPart;
	}
	
	public ComponentPair(LimitedString _mandatoryPart) {
		mandatoryPart = _mandatoryPart;
	}
	
	public ComponentPair(String _mandatoryPart, OptionalComponent _optionalPart) {
		mandatoryPart = new LimitedString(_mandatoryPart);
		optionalPart = _optionalPart;
	}
	
	public ComponentPair(String _mandatoryPart) {
		mandatoryPart = new LimitedString(_mandatoryPart);
	}

	public LimitedString mandatoryPart;
	public OptionalComponent optionalPart;
}
