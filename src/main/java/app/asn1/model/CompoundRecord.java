/*
 * Encodes and decodes a BER SEQUENCE of five components: an EnumeratedValue under universal tag 2,
 * an optional OptionalTaggedPair under context tag [0], a SetOfList under SET (17), a
 * TertiaryComponent under SEQUENCE (16) and an optional ElementSet under context tag [1]. Decoding
 * matches them strictly in that order and throws UnexpectedTagException when a required one is
 * absent or out of place. Encoding walks the same list from last to first, since the buffer is
 * filled back to front.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class CompoundRecord extends Asn1Type {

	public void clearFields() {
		primary = null;
		optionalExtra = null;
		secondary = null;
		tertiary = null;
		optionalTrailer = null;
	}
	
	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		if (_withTag) {
			_length = readTagLength(_decoder, Tag.SEQUENCE);
		}
		
		// Clears every field first, so after a decode the optional fields are null unless they are
		// present in this input.
		clearFields();
		
		ElementIterator _content =
			new ElementIterator(_decoder, _length);
		BerLength _l =
			new BerLength();
		
		if (_content.matchTag(
			(short)0, (short)0, 2, _l, false)) {
			primary = new EnumeratedValue();
			primary.decode(_decoder, true, _l.value);
			
			// optional context tag [0], implicitly tagged
			if (_content.matchTag(
				(short)128, (short)32, 0, _l, true)) {
				optionalExtra = new OptionalTaggedPair();
				// Passing false makes the component decode its content using the length from the
				// [0] header, as the context tag stands in place of its own.
				optionalExtra.decode(_decoder, false, _l.value);
			}
			
			if (_content.matchTag(
				(short)0, (short)32, 17, _l, false)) {
				secondary = new SetOfList();
				secondary.decode(_decoder, true, _l.value);
				
				if (_content.matchTag(
					(short)0, (short)32, 16, _l, false)) {
					tertiary = new TertiaryComponent();
					tertiary.decode(_decoder, true, _l.value);
					
					// optional context tag [1], implicitly tagged
					if (_content.matchTag(
						(short)128, (short)32, 1, _l, true)) {
						optionalTrailer = new ElementSet();
						optionalTrailer.decode(_decoder, false, _l.value);
					}
					
				}
				else {
					throw new UnexpectedTagException(_decoder);
				}
			}
			else {
				throw new UnexpectedTagException(_decoder);
			}
		}
		else {
			throw new UnexpectedTagException(_decoder);
		}
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		// Components are emitted last to first; primary, secondary and tertiary must be set, and
		// each optional one is skipped when null.
		if (optionalTrailer != null) {
			// The implicitly tagged trailer is written without its own tag, and its content length
			// _bufLength then sizes the constructed [1] header written in front of it; both count
			// toward _length.
			int _bufLength = optionalTrailer.encode(_encoder, false);
			_length += _bufLength;
			_length += _encoder.writeHeader(
				(short)(128), (short)(32), 1, _bufLength);
		}
		_length += tertiary.encode(_encoder, true);
		_length += secondary.encode(_encoder, true);
		
		if (optionalExtra != null) {
			int _bufLength = optionalExtra.encode(_encoder, false);
			_length += _bufLength;
			_length += _encoder.writeHeader(
				(short)(128), (short)(32), 0, _bufLength);
		}
		_length += primary.encode(_encoder, true);
		
		// The SEQUENCE header covers the summed length of all components and their headers.
		if (_withTag) {
			_length += _encoder.writeHeader(
				Tag.SEQUENCE, _length);
		}
		
		return _length;
	}
	
	public CompoundRecord() {
	}
	
	public CompoundRecord(EnumeratedValue _primary, OptionalTaggedPair _optionalExtra, SetOfList _secondary, TertiaryComponent _tertiary, ElementSet _optionalTrailer) {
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
	
	public CompoundRecord(long _primaryValue, OptionalTaggedPair _optionalExtra, SetOfList _secondary, TertiaryComponent _tertiary, ElementSet _optionalTrailer) {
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
	public ElementSet optionalTrailer;
}
