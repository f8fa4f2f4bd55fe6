/*
 * Encodes and decodes a SET OF ObjectIdentifier with no size limit. Decoding collects elements
 * until the content ends. Encoding first encodes each element into a scratch buffer, then writes
 * the saved encodings in sorted order under the SET header.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.OctetString;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class SetOfEntries extends Asn1Type {

	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		if (_withTag) {
			_length = readTagLength(_decoder, Tag.SET);
		}
		
		LinkedList _list = new LinkedList();
		
		ElementIterator _content =
			new ElementIterator(_decoder, _length);
		
		int _count = 0;
		while (!_content.atEnd()) {
			ObjectIdentifier
			_valueElem = new ObjectIdentifier();
			
			_valueElem.decode(_decoder, true, _count);
			_list.add(_valueElem);

		}
		
		elements = new ObjectIdentifier[_list.size()];
		_list.toArray(elements);
	
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _count;
		int _content = 0;

		EncodeBuffer _buf = new DefaultEncodeBuffer();
		
		// Each element's full encoding, tag included, is captured as an OctetString so that the
		// encodings can be compared and sorted.
		OctetString[] _elems = new OctetString[elements.length];
		
		for (_count = elements.length - 1; _count >= 0;
			_count--) {
			_content += elements[_count].encode(_buf, true);
			_elems[_count] = new OctetString(_buf.toByteArray());
			// Rewinding the scratch buffer before the next element keeps each captured array to a
			// single encoding.
			_buf.rewind();
		}

		EncodeBuffer _encoder_ = _encoder;
		
		// elements are written sorted by their encodings
		Arrays.sort(_elems);
		
		// The sorted array is written from its highest index down because the buffer fills back to
		// front, which leaves the encodings in ascending sorted order; false writes the stored
		// bytes without another OCTET STRING header.
		for (_count = elements.length - 1; _count >= 0;
			_count--) {
			   	_elems[_count].encode(_encoder_, false);
		}
		
		if (_withTag) {
			_content += _encoder_.writeHeader(
				Tag.SET, _content);
		}
		
		return _content;
	}
	
	public SetOfEntries() {
	  elements = null;
	}
	
	public SetOfEntries(int _size_) {
	  elements = new ObjectIdentifier[_size_];
	}
	
	public ObjectIdentifier[] elements;
}
