package app.asn1.model;

import java.io.IOException;
import java.util.LinkedList;

import app.asn1.real.ao;
import app.asn1.real.ba;
import app.asn1.real.bd;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;

public class SequenceOfElements2 extends ao {

	public void a(z _decoder, boolean _withTag, int _length) 
		throws l, IOException {
		if (_withTag) {
			_length = a(_decoder, bw.a);
		}
		
		LinkedList _list = new LinkedList();
		
		bd _content =
			new bd(_decoder, _length);
		
		int _count = 0;
		while (!_content.a()) {
			PairSeq
			_valueElem = new PairSeq();
			
			_valueElem.a(_decoder, true, _count);
			_list.add(_valueElem);

		}
		
		elements = new PairSeq[_list.size()];
		_list.toArray(elements);
	
		if (elements.length < 1) {
			throw new ba(
				_decoder, "elements.length", 
			elements.length);
		}
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _length = 0;

		if (elements.length < 1) {
			throw new ba(
				_encoder, "elements.length", 
			elements.length);
		}
		for (int _count = elements.length - 1; _count >= 0;
			_count--) {
		  	_length += elements[_count].a(_encoder, true);
		}
		
		if (_withTag) {
			_length += _encoder.a(
				bw.a, _length);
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
