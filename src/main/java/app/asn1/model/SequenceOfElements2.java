/*
 * Encodes and decodes a SEQUENCE OF PairSeq that must hold at least one element. Decoding reads
 * elements until the iterator reaches the end of the content, then copies the list into the
 * elements array.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.LinkedList;

import app.asn1.real.Asn1Type;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;

public class SequenceOfElements2 extends Asn1Type {

	public void decode(BerDecoder _decoder, boolean _withTag, int _length) 
		throws ASN1Exception, IOException {
		if (_withTag) {
			_length = readTagLength(_decoder, Tag.SEQUENCE);
		}
		
		LinkedList _list = new LinkedList();
		
		ElementIterator _content =
			new ElementIterator(_decoder, _length);
		
		int _count = 0;
		while (!_content.atEnd()) {
			PairSeq
			_valueElem = new PairSeq();
			
			_valueElem.decode(_decoder, true, _count);
			_list.add(_valueElem);

		}
		
		elements = new PairSeq[_list.size()];
		_list.toArray(elements);
	
		// The lower bound is checked after the array is built, so an empty sequence raises
		// ConstraintException with elements already set to an empty array.
		if (elements.length < 1) {
			throw new ConstraintException(
				_decoder, "elements.length", 
			elements.length);
		}
	}
	
	public int encode(EncodeBuffer _encoder, boolean _withTag)
		throws ASN1Exception {
		int _length = 0;

		if (elements.length < 1) {
			throw new ConstraintException(
				_encoder, "elements.length", 
			elements.length);
		}
		// Elements go from last to first because the buffer is filled back to front, so they
		// appear in index order in the output; every slot must be non-null.
		for (int _count = elements.length - 1; _count >= 0;
			_count--) {
		  	_length += elements[_count].encode(_encoder, true);
		}
		
		if (_withTag) {
			_length += _encoder.writeHeader(
				Tag.SEQUENCE, _length);
		}
		
		return _length;
	}
	
	public SequenceOfElements2() {
	  elements = null;
	}
	
	public SequenceOfElements2(int _size_) {
	  elements = new PairSeq[_size_];
	}
	
	public PairSeq[] elements;
}
