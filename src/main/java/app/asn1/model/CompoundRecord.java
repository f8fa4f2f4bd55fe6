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

public class CompoundRecord extends ao {

	public void clearFields() {
		primary = null;
		optionalExtra = null;
		secondary = null;
		tertiary = null;
		optionalTrailer = null;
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
		
		if (_content.a(
			(short)0, (short)0, 2, _l, false)) {
			primary = new EnumeratedValue();
			primary.a(_decoder, true, _l.a);
			
			// optional context tag [0], implicitly tagged
			if (_content.a(
				(short)128, (short)32, 0, _l, true)) {
				optionalExtra = new OptionalTaggedPair();
				optionalExtra.a(_decoder, false, _l.a);
			}
			
			if (_content.a(
				(short)0, (short)32, 17, _l, false)) {
				secondary = new SetOfList();
				secondary.a(_decoder, true, _l.a);
				
				if (_content.a(
					(short)0, (short)32, 16, _l, false)) {
					tertiary = new TertiaryComponent();
					tertiary.a(_decoder, true, _l.a);
					
					// optional context tag [1], implicitly tagged
					if (_content.a(
						(short)128, (short)32, 1, _l, true)) {
						optionalTrailer = new OptionalTrailer();
						optionalTrailer.a(_decoder, false, _l.a);
					}
					
				}
				else {
					throw new bi(_decoder);
				}
			}
			else {
				throw new bi(_decoder);
			}
		}
		else {
			throw new bi(_decoder);
		}
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		if (optionalTrailer != null) {
			int _bufLength = optionalTrailer.a(_encoder, false);
			_length += _bufLength;
			_length += _encoder.a(
				(short)(128), (short)(32), 1, _bufLength);
		}
		_length += tertiary.a(_encoder, true);
		_length += secondary.a(_encoder, true);
		
		if (optionalExtra != null) {
			int _bufLength = optionalExtra.a(_encoder, false);
			_length += _bufLength;
			_length += _encoder.a(
				(short)(128), (short)(32), 0, _bufLength);
		}
		_length += primary.a(_encoder, true);
		
		if (_withTag) {
			_length += _encoder.a(
				bw.a, _length);
		}
		
		return _length;
	}
	
	public CompoundRecord() {
	}
	
	public CompoundRecord(EnumeratedValue _primary, OptionalTaggedPair _optionalExtra, SetOfList _secondary, TertiaryComponent _tertiary, OptionalTrailer _optionalTrailer) {
		primary = _primary;
		optionalExtra = _optionalExtra;
		secondary = _secondary;
		tertiary = _tertiary;
		optionalTrailer = _optionalTrailer;
	}
	
	public CompoundRecord(EnumeratedValue _primary, SetOfList _secondary, TertiaryComponent _tertiary) {
		primary = _primary;
		secondary = _secondary;
		tertiary = _tertiary;
	}
	
	public CompoundRecord(long _primaryValue, OptionalTaggedPair _optionalExtra, SetOfList _secondary, TertiaryComponent _tertiary, OptionalTrailer _optionalTrailer) {
		primary = new EnumeratedValue(_primaryValue);
		optionalExtra = _optionalExtra;
		secondary = _secondary;
		tertiary = _tertiary;
		optionalTrailer = _optionalTrailer;
	}
	
	public CompoundRecord(long _primaryValue, SetOfList _secondary, TertiaryComponent _tertiary) {
		primary = new EnumeratedValue(_primaryValue);
		secondary = _secondary;
		tertiary = _tertiary;
	}

	public EnumeratedValue primary;
	public OptionalTaggedPair optionalExtra;
	public SetOfList secondary;
	public TertiaryComponent tertiary;
	public OptionalTrailer optionalTrailer;
}
