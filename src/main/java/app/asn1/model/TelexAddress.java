/*
 * Encodes and decodes a SEQUENCE of three required PrintableStrings: a telex number of 1 to 14, a
 * country code of 1 to 4 and an answerback of 1 to 8, as getLength measures them. Decoding reads
 * them in that order and checks each bound right after the component is read. Encoding checks and
 * writes them in reverse, since the buffer fills back to front, and adds the SEQUENCE header last.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.PrintableString;
import app.asn1.real.Asn1Type;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class TelexAddress extends Asn1Type {

	public void clearFields() {
		telexNumber = null;
		countryCode = null;
		answerback = null;
	}
	
	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		if (_withTag) {
			_length = readTagLength(_decoder, Tag.SEQUENCE);
		}
		
		// Clearing first means a failed decode leaves the fields decoded so far set and the rest
		// null.
		clearFields();
		
		ElementIterator _content =
			new ElementIterator(_decoder, _length);
		BerLength _l =
			new BerLength();
		
		// three universal PrintableString (19) components, all required
		if (_content.matchTag(
			(short)0, (short)0, 19, _l, false)) {
			telexNumber = new PrintableString();
			telexNumber.decode(_decoder, true, _l.value);
			
			if ((telexNumber.getLength() < 1)
			||  (telexNumber.getLength() > 14)) {
				throw new ConstraintException(
					_decoder, "telexNumber.getLength()", 
				telexNumber.getLength());
			}
		}
		else {
			// Each component is required, so a missing one or a tag other than 19 ends decoding
			// with UnexpectedTagException.
			throw new UnexpectedTagException(_decoder);
		}
		
		if (_content.matchTag(
			(short)0, (short)0, 19, _l, false)) {
			countryCode = new PrintableString();
			countryCode.decode(_decoder, true, _l.value);
			
			// Example: a country code of five characters is decoded into countryCode and then
			// rejected here with ConstraintException.
			if ((countryCode.getLength() < 1)
			||  (countryCode.getLength() > 4)) {
				throw new ConstraintException(
					_decoder, "countryCode.getLength()", 
				countryCode.getLength());
			}
		}
		else {
			throw new UnexpectedTagException(_decoder);
		}
		
		if (_content.matchTag(
			(short)0, (short)0, 19, _l, false)) {
			answerback = new PrintableString();
			answerback.decode(_decoder, true, _l.value);
			
			if ((answerback.getLength() < 1)
			||  (answerback.getLength() > 8)) {
				throw new ConstraintException(
					_decoder, "answerback.getLength()", 
				answerback.getLength());
			}
		}
		else {
			throw new UnexpectedTagException(_decoder);
		}
		
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		// components are written back to front
		if ((answerback.getLength() < 1)
		||  (answerback.getLength() > 8)) {
			throw new ConstraintException(
				_encoder, "answerback.getLength()", 
			answerback.getLength());
		}
		_length += answerback.encode(_encoder, true);
		
		if ((countryCode.getLength() < 1)
		||  (countryCode.getLength() > 4)) {
			throw new ConstraintException(
				_encoder, "countryCode.getLength()", 
			countryCode.getLength());
		}
		_length += countryCode.encode(_encoder, true);
		
		if ((telexNumber.getLength() < 1)
		||  (telexNumber.getLength() > 14)) {
			throw new ConstraintException(
				_encoder, "telexNumber.getLength()", 
			telexNumber.getLength());
		}
		_length += telexNumber.encode(_encoder, true);
		
		// The header length covers all three components with their own tags.
		if (_withTag) {
			_length += _encoder.writeHeader(
				Tag.SEQUENCE, _length);
		}
		
		return _length;
	}
	
	public TelexAddress() {
	}
	
	public TelexAddress(PrintableString _telexNumber, PrintableString _countryCode, PrintableString _answerback) {
		telexNumber = _telexNumber;
		countryCode = _countryCode;
		answerback = _answerback;
	}
	
	/**
	 * All three fields are built from the strings with no length check; their bounds are first
	 * enforced when the object is encoded.
	 */
	public TelexAddress(String _telexNumber, String _countryCode, String _answerback) {
		telexNumber = new PrintableString(_telexNumber);
		countryCode = new PrintableString(_countryCode);
		answerback = new PrintableString(_answerback);
	}

	public PrintableString telexNumber;
	public PrintableString countryCode;
	public PrintableString answerback;
}
