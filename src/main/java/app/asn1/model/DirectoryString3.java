/*
 * Models a CHOICE among five character-string types, each limited to a length of 1 to 64 as
 * getLength reports. Decoding peeks at the next header to pick the alternative by its universal
 * tag (12 UTF8String, 19 PrintableString, 20 TeletexString, 28 UniversalString, 30 BMPString). It
 * then stores a new element through setChoice, lets it decode from the rewound position and checks
 * the length. Encoding takes the alternative from choiceIndex, checks the same bound and writes
 * the element with its own tag. choiceIndex and element come from ChoiceBase and are shared by the
 * setters, decode, encode and typeName.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.PrintableString;
import app.asn1.real.UniversalString;
import app.asn1.real.ConstraintException;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceBase;
import app.asn1.real.TeletexString;
import app.asn1.real.Tag;
import app.asn1.real.UTF8String;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ChoiceException;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class DirectoryString3 extends ChoiceBase {
	/**
	 * Alternative numbers kept in choiceIndex; encode and typeName switch on them, and setChoice
	 * records them.
	 */
	public final static byte utf8String = 0x01;
	public final static byte printableString = 0x02;
	public final static byte teletexString = 0x03;
	public final static byte universalString = 0x04;
	public final static byte bmpString = 0x05;

	/**
	 * Gives the alternative's name for the current choiceIndex, or UNDEFINED when it holds none of
	 * the five numbers.
	 */
	public String typeName() {
		switch (choiceIndex) {
			case utf8String:
				return "utf8String";
			case printableString:
				return "printableString";
			case teletexString:
				return "teletexString";
			case universalString:
				return "universalString";
			case bmpString:
				return "bmpString";
			default:
				return "UNDEFINED";
		}
	}
	
	public DirectoryString3() {
	}
	
	/**
	 * Each setter records the alternative number together with the value; for a value set this
	 * way, the 1 to 64 length check runs in encode.
	 */
	public void setUtf8String(UTF8String _utf8String) {
		setChoice((byte)utf8String, _utf8String);
	}
	
	public void setPrintableString(PrintableString _printableString) {
		setChoice((byte)printableString, _printableString);
	}
	
	public void setTeletexString(TeletexString _teletexString) {
		setChoice((byte)teletexString, _teletexString);
	}
	
	public void setUniversalString(UniversalString _universalString) {
		setChoice((byte)universalString, _universalString);
	}
	
	public void setBmpString(BMPString _bmpString) {
		setChoice((byte)bmpString, _bmpString);
	}
	
	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		// _withTag is not read: a CHOICE has no tag of its own, so the header read here is that of
		// the chosen alternative.
		Tag _choice = new Tag();
		// peek at the header, then rewind so the chosen element reads its own tag
		_decoder.markInput(8);
		// The returned length is passed on to the element; the rewind that follows lets the
		// element read the same header again with _withTag true.
		_length = _decoder.readHeader(_choice);
		
		if (_choice.matches(
			(short)0, (short)0, 12)) {
			_decoder.rewindInput();
			UTF8String _utf8String = new UTF8String();
			// setChoice runs before decode so that element refers to the new UTF8String; the later
			// length check reads the same object through the local variable.
			setChoice((byte)utf8String, _utf8String);
			element.decode(_decoder, true, _length);
			
			// Example: an empty string (length 0) or one of 65 characters raises
			// ConstraintException after it has already been decoded and stored as the choice.
			if ((_utf8String.getLength() < 1)
			||  (_utf8String.getLength() > 64)) {
				throw new ConstraintException(
					_decoder, "utf8String.getLength()", 
				_utf8String.getLength());
			}
		}
		else if (_choice.matches(
			(short)0, (short)0, 19)) {
			_decoder.rewindInput();
			PrintableString _printableString = new PrintableString();
			setChoice((byte)printableString, _printableString);
			element.decode(_decoder, true, _length);
			
			if ((_printableString.getLength() < 1)
			||  (_printableString.getLength() > 64)) {
				throw new ConstraintException(
					_decoder, "printableString.getLength()", 
				_printableString.getLength());
			}
		}
		else if (_choice.matches(
			(short)0, (short)0, 20)) {
			_decoder.rewindInput();
			TeletexString _teletexString = new TeletexString();
			setChoice((byte)teletexString, _teletexString);
			element.decode(_decoder, true, _length);
			
			if ((_teletexString.getLength() < 1)
			||  (_teletexString.getLength() > 64)) {
				throw new ConstraintException(
					_decoder, "teletexString.getLength()", 
				_teletexString.getLength());
			}
		}
		else if (_choice.matches(
			(short)0, (short)0, 28)) {
			_decoder.rewindInput();
			UniversalString _universalString = new UniversalString();
			setChoice((byte)universalString, _universalString);
			element.decode(_decoder, true, _length);
			
			if ((_universalString.getLength() < 1)
			||  (_universalString.getLength() > 64)) {
				throw new ConstraintException(
					_decoder, "universalString.getLength()", 
				_universalString.getLength());
			}
		}
		else if (_choice.matches(
			(short)0, (short)0, 30)) {
			_decoder.rewindInput();
			BMPString _bmpString = new BMPString();
			setChoice((byte)bmpString, _bmpString);
			element.decode(_decoder, true, _length);
			
			if ((_bmpString.getLength() < 1)
			||  (_bmpString.getLength() > 64)) {
				throw new ConstraintException(
					_decoder, "bmpString.getLength()", 
				_bmpString.getLength());
			}
		}
		else {
			// Any other tag, including a context-specific or constructed one, is rejected along
			// with the tag that was read.
			throw new ChoiceException(_decoder, _choice);
		}
		
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		// _withTag is not used here either; each alternative writes its own universal tag.
		switch (choiceIndex) {
			case utf8String:
				UTF8String _utf8String = (UTF8String)getElement();
				// The length check runs before anything is written, so a value outside the 1 to 64
				// range leaves the buffer untouched.
				if ((_utf8String.getLength() < 1)
				||  (_utf8String.getLength() > 64)) {
					throw new ConstraintException(
						_encoder, "utf8String.getLength()", 
					_utf8String.getLength());
				}
				_length += _utf8String.encode(_encoder, true);
				
				break;
			case printableString:
				PrintableString _printableString = (PrintableString)getElement();
				if ((_printableString.getLength() < 1)
				||  (_printableString.getLength() > 64)) {
					throw new ConstraintException(
						_encoder, "printableString.getLength()", 
					_printableString.getLength());
				}
				_length += _printableString.encode(_encoder, true);
				
				break;
			case teletexString:
				TeletexString _teletexString = (TeletexString)getElement();
				if ((_teletexString.getLength() < 1)
				||  (_teletexString.getLength() > 64)) {
					throw new ConstraintException(
						_encoder, "teletexString.getLength()", 
					_teletexString.getLength());
				}
				_length += _teletexString.encode(_encoder, true);
				
				break;
			case universalString:
				UniversalString _universalString = (UniversalString)getElement();
				if ((_universalString.getLength() < 1)
				||  (_universalString.getLength() > 64)) {
					throw new ConstraintException(
						_encoder, "universalString.getLength()", 
					_universalString.getLength());
				}
				_length += _universalString.encode(_encoder, true);
				
				break;
			case bmpString:
				BMPString _bmpString = (BMPString)getElement();
				if ((_bmpString.getLength() < 1)
				||  (_bmpString.getLength() > 64)) {
					throw new ConstraintException(
						_encoder, "bmpString.getLength()", 
					_bmpString.getLength());
				}
				_length += _bmpString.encode(_encoder, true);
				
				break;
			default:
				// Thrown when no alternative has been chosen or choiceIndex holds an unknown
				// number.
				throw new ChoiceException();
			}
		
		return _length;
	}
}
