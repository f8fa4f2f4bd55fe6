/*
 * Encodes and decodes a SEQUENCE of a required BaseSequence, itself a constructed SEQUENCE, and an
 * optional OptionalTag under universal tag 3. Decoding clears both fields, requires the first
 * component and takes the second only when its tag follows. Encoding writes the optional part
 * before the mandatory one because the buffer fills back to front.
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

public class TaggedComponentPair extends Asn1Type {

	public void clearFields() {
		mandatoryPart = null;
		optionalPart = null;
	}
	
	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		if (_withTag) {
			_length = readTagLength(_decoder, Tag.SEQUENCE);
		}
		
		clearFields();
		
		ElementIterator _content =
			new ElementIterator(_decoder, _length);
		BerLength _l =
			new BerLength();
		
		// required constructed universal tag 16, then optional universal tag 3
		if (_content.matchTag(
			(short)0, (short)32, 16, _l, false)) {
			mandatoryPart = new BaseSequence();
			mandatoryPart.decode(_decoder, true, _l.value);
			
			if (_content.matchTag(
				(short)0, (short)0, 3, _l, false)) {
				optionalPart = new OptionalTag();
				optionalPart.decode(_decoder, true, _l.value);
			}
			
		}
		else {
			// A missing or differently tagged first component ends decoding and leaves both fields
			// null.
			throw new UnexpectedTagException(_decoder);
		}
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		if (optionalPart != null) {
		  _length += optionalPart.encode(_encoder, true);
		}
		// mandatoryPart must be set before encoding; optionalPart may be null and is then left
		// out.
		_length += mandatoryPart.encode(_encoder, true);
		
		if (_withTag) {
			_length += _encoder.writeHeader(
				Tag.SEQUENCE, _length);
		}
		
		return _length;
	}
	
	public TaggedComponentPair() {
	}
	
	public TaggedComponentPair(BaseSequence _mandatoryPart, OptionalTag _optionalPart) {
		mandatoryPart = _mandatoryPart;
		optionalPart = _optionalPart;
	}
	
	public TaggedComponentPair(BaseSequence _mandatoryPart) {
		mandatoryPart = _mandatoryPart;
	}

	public BaseSequence mandatoryPart;
	public OptionalTag optionalPart;
}
