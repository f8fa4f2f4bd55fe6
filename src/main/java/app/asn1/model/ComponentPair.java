/*
 * Encodes and decodes a BER SEQUENCE of a required LimitedString and an optional
 * OptionalComponent. Decoding reads the SEQUENCE header when asked, clears both fields, then
 * matches the components in order through an ElementIterator bounded by the content length.
 * Encoding writes them in reverse and adds the header last, so the buffer is filled back to front.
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

public class ComponentPair extends Asn1Type {

	/**
	 * Resets both components so that a reused object keeps no optional part from an earlier
	 * decode.
	 */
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
		
		// required universal tag 19, then optional universal tag 3
		if (_content.matchTag(
			(short)0, (short)0, 19, _l, false)) {
			mandatoryPart = new LimitedString();
			mandatoryPart.decode(_decoder, true, _l.value);
			
			if (_content.matchTag(
				(short)0, (short)0, 3, _l, false)) {
				optionalPart = new OptionalComponent();
				optionalPart.decode(_decoder, true, _l.value);
			}
			
		}
		else {
			// Reached when the first element is not tag 19, since the first component is required.
			throw new UnexpectedTagException(_decoder);
		}
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		// The optional part is written first because the buffer fills back to front, which places
		// it after the mandatory part in the output; mandatoryPart must be non-null here.
		if (optionalPart != null) {
		  _length += optionalPart.encode(_encoder, true);
		}
		_length += mandatoryPart.encode(_encoder, true);
		
		if (_withTag) {
			_length += _encoder.writeHeader(
				Tag.SEQUENCE, _length);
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
