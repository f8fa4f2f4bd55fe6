/*
 * A NumericString whose length must lie between 1 and 32, checked after decoding and before
 * anything is encoded.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ConstraintException;
import app.asn1.real.NumericString;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class ShortString extends NumericString {
	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		super.decode(_decoder, _withTag, _length);
		
		if ((getLength() < 1)
		||  (getLength() > 32)) {
			throw new ConstraintException(
				_decoder, "getLength()", 
			getLength());
		}
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		if ((getLength() < 1)
		||  (getLength() > 32)) {
			throw new ConstraintException(
				_encoder, "getLength()", 
			getLength());
		}
		// The content is encoded untagged, then the NumericString header is added when _withTag is
		// set. Example: a 33-digit string throws before this call, so nothing is written.
		_length = super.encode(_encoder, false);
		
		if (_withTag) {
			_length += _encoder.writeHeader(
				NumericString.TAG, _length);
		}
		
		return _length;
	}
	
	public ShortString() {
		super();
	}
	
	public ShortString(String _valueString) {
		super(_valueString);
	}
}
