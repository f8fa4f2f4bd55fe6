package app.asn1.model;

import java.io.IOException;

import app.asn1.real.a8;
import app.asn1.real.ae;
import app.asn1.real.ba;
import app.asn1.real.be;
import app.asn1.real.bj;
import app.asn1.real.br;
import app.asn1.real.bw;
import app.asn1.real.d;
import app.asn1.real.f;
import app.asn1.real.i;
import app.asn1.real.l;
import app.asn1.real.z;

public class DirectoryString3 extends bj {
	public final static byte utf8String = 0x01;
	public final static byte printableString = 0x02;
	public final static byte teletexString = 0x03;
	public final static byte universalString = 0x04;
	public final static byte bmpString = 0x05;

	public String r() {
		switch (dq) {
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
	
	public void setUtf8String(d _utf8String) {
		a((byte)utf8String, _utf8String);
	}
	
	public void setPrintableString(a8 _printableString) {
		a((byte)printableString, _printableString);
	}
	
	public void setTeletexString(br _teletexString) {
		a((byte)teletexString, _teletexString);
	}
	
	public void setUniversalString(ae _universalString) {
		a((byte)universalString, _universalString);
	}
	
	public void setBmpString(be _bmpString) {
		a((byte)bmpString, _bmpString);
	}
	
	public void a(z _decoder, boolean _withTag, int _length) 
		throws l, IOException {
		bw _choice = new bw();
		// peek at the header, then rewind so the chosen element reads its own tag
		_decoder.do__2(8);
		_length = _decoder.do__3(_choice);
		
		if (_choice.a(
			(short)0, (short)0, 12)) {
			_decoder.for__2();
			d _utf8String = new d();
			a((byte)utf8String, _utf8String);
			dp.a(_decoder, true, _length);
			
			if ((_utf8String.a() < 1)
			||  (_utf8String.a() > 64)) {
				throw new ba(
					_decoder, "utf8String.getLength()", 
				_utf8String.a());
			}
		}
		else if (_choice.a(
			(short)0, (short)0, 19)) {
			_decoder.for__2();
			a8 _printableString = new a8();
			a((byte)printableString, _printableString);
			dp.a(_decoder, true, _length);
			
			if ((_printableString.a() < 1)
			||  (_printableString.a() > 64)) {
				throw new ba(
					_decoder, "printableString.getLength()", 
				_printableString.a());
			}
		}
		else if (_choice.a(
			(short)0, (short)0, 20)) {
			_decoder.for__2();
			br _teletexString = new br();
			a((byte)teletexString, _teletexString);
			dp.a(_decoder, true, _length);
			
			if ((_teletexString.a() < 1)
			||  (_teletexString.a() > 64)) {
				throw new ba(
					_decoder, "teletexString.getLength()", 
				_teletexString.a());
			}
		}
		else if (_choice.a(
			(short)0, (short)0, 28)) {
			_decoder.for__2();
			ae _universalString = new ae();
			a((byte)universalString, _universalString);
			dp.a(_decoder, true, _length);
			
			if ((_universalString.a() < 1)
			||  (_universalString.a() > 64)) {
				throw new ba(
					_decoder, "universalString.getLength()", 
				_universalString.a());
			}
		}
		else if (_choice.a(
			(short)0, (short)0, 30)) {
			_decoder.for__2();
			be _bmpString = new be();
			a((byte)bmpString, _bmpString);
			dp.a(_decoder, true, _length);
			
			if ((_bmpString.a() < 1)
			||  (_bmpString.a() > 64)) {
				throw new ba(
					_decoder, "bmpString.getLength()", 
				_bmpString.a());
			}
		}
		else {
			throw new i(_decoder, _choice);
		}
		
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		switch (dq) {
			case utf8String:
				d _utf8String = (d)s();
				if ((_utf8String.a() < 1)
				||  (_utf8String.a() > 64)) {
					throw new ba(
						_encoder, "utf8String.getLength()", 
					_utf8String.a());
				}
				_length += _utf8String.a(_encoder, true);
				
				break;
			case printableString:
				a8 _printableString = (a8)s();
				if ((_printableString.a() < 1)
				||  (_printableString.a() > 64)) {
					throw new ba(
						_encoder, "printableString.getLength()", 
					_printableString.a());
				}
				_length += _printableString.a(_encoder, true);
				
				break;
			case teletexString:
				br _teletexString = (br)s();
				if ((_teletexString.a() < 1)
				||  (_teletexString.a() > 64)) {
					throw new ba(
						_encoder, "teletexString.getLength()", 
					_teletexString.a());
				}
				_length += _teletexString.a(_encoder, true);
				
				break;
			case universalString:
				ae _universalString = (ae)s();
				if ((_universalString.a() < 1)
				||  (_universalString.a() > 64)) {
					throw new ba(
						_encoder, "universalString.getLength()", 
					_universalString.a());
				}
				_length += _universalString.a(_encoder, true);
				
				break;
			case bmpString:
				be _bmpString = (be)s();
				if ((_bmpString.a() < 1)
				||  (_bmpString.a() > 64)) {
					throw new ba(
						_encoder, "bmpString.getLength()", 
					_bmpString.a());
				}
				_length += _bmpString.a(_encoder, true);
				
				break;
			default:
				throw new i();
			}
		
		return _length;
	}
}
