/*
 * Decodes and encodes a SEQUENCE OF AttributeTypeAndValue that must hold one to four entries.
 * Decoding collects entries in a list until the iterator reports the end of the content, copies
 * them into the public array and then checks the count. Encoding checks the same count, writes the
 * entries from last to first and then adds the SEQUENCE header, whose length is the sum of the
 * entry lengths.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.IndexException;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class BoundedElements
extends Asn1Type {

	// MEMBER ATTRIBUTES

	public AttributeTypeAndValue[] elements;


	// CONSTRUCTORS 

	public BoundedElements(){

		elements = null;
	}

	/**
	 * Every slot starts null, and each one must be filled before encode is called.
	 */
	public BoundedElements(int p_iNumElements){

		elements = new AttributeTypeAndValue[p_iNumElements];
	}


	// Decode
	public void decode(BerDecoder p_bd , boolean p_impl , int llen) throws ASN1Exception , IOException {

		if (p_impl) llen = readTagLength(p_bd, Tag.SEQUENCE);

		LinkedList vec = new LinkedList();
		ElementIterator ei = new ElementIterator(p_bd , llen);
		int i = 0;

		while (!ei.atEnd()) {
			AttributeTypeAndValue result_1 = new AttributeTypeAndValue();
			 result_1.decode (p_bd , true , i);
			vec.add(result_1);
		}
		elements = new AttributeTypeAndValue[vec.size()];
		vec.toArray(elements);

		// The bound is checked only after the whole content is read, so a fifth entry is fully
		// decoded before IndexException is thrown; an empty sequence also fails here.
		if (elements.length < 1 || elements.length > 4)
			throw new IndexException(p_bd, "elements.length", elements.length);
	}


	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		int llen = 0;

		// elements
		int i_3;
		if (elements.length < 1 || elements.length > 4)
			throw new IndexException(p_be, "elements.length", elements.length);
		// The loop runs backwards in the same back-to-front order as the header, which is written
		// after its content: with entries A, B, C, C is encoded first and A last.
		for ( i_3 = elements.length -1; i_3 >= 0 ; i_3--){
			int llen_4 = elements[i_3].encode ( p_be , true );
			llen += llen_4;
		}

		if (p_impl) llen+= p_be.writeHeader(Tag.SEQUENCE, llen);
		return llen;
	}

}
