package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bm;
import app.asn1.real.bt;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.h;
import app.asn1.real.l;
import app.asn1.real.z;

public class SetOfElements2 extends ao {

	public void a(z _decoder, boolean _withTag, int _length) 
		throws l, IOException {
		if (_withTag) {
			_length = a(_decoder, bw.c);
		}
		
		LinkedList _list = new LinkedList();
		
		bd _content =
			new bd(_decoder, _length);
		
		int _count = 0;
		while (!_content.a()) {
			bt
			_valueElem = new bt();
			
			_valueElem.a(_decoder, true, _count);
			_list.add(_valueElem);

		}
		
		elements = new bt[_list.size()];
		_list.toArray(elements);
	
	}
	
	public int a(f _encoder, boolean _withTag)
		throws l {
		int _count;
		int _content = 0;

		f _buf = new h();
		
		bm[] _elems = new bm[elements.length];
		
		for (_count = elements.length - 1; _count >= 0;
			_count--) {
			_content += elements[_count].a(_buf, true);
			_elems[_count] = new bm(_buf.void_());
			_buf.goto_();
		}

		f _encoder_ = _encoder;
		
		// elements are written sorted by their encodings
		Arrays.sort(_elems);
		
		for (_count = elements.length - 1; _count >= 0;
			_count--) {
			   	_elems[_count].a(_encoder_, false);
		}
		
		if (_withTag) {
			_content += _encoder_.a(
				bw.c, _content);
		}
		
		return _content;
	}
	
	public SetOfElements2() {
	  elements = null;
	}
	
	public SetOfElements2(int _size_) {
	  elements = new bt[_size_];
	}
	
	public bt[] elements;
}
