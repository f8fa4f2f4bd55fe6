/*
 * SEQUENCE of a required primary list and an optional secondary list, both tagged as universal
 * constructed SEQUENCE. Because the two share a tag, decoding gives the first SEQUENCE to primary
 * and a following one, if present, to secondary. Encoding writes secondary only when it is set,
 * then primary, then the outer header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.DecodeError;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import java.io.IOException;

public class PolicyEntry
extends Asn1Type {

	// MEMBER ATTRIBUTES

	public SequenceOfItems2 primary;

	public SequenceOfW secondary;


	// CONSTRUCTORS 

	public PolicyEntry(){

		primary = null;
		secondary = null;
	}

	/**
	 * Leaves secondary null, so encode omits it.
	 */
	public PolicyEntry(
		SequenceOfItems2 primary
	){

		this.primary = primary;
		secondary = null;
	}

	public PolicyEntry(
		SequenceOfItems2 primary,
		SequenceOfW secondary
	){

		this.primary = primary;
		this.secondary = secondary;
	}

	public void reset(){
		primary=null;		
		secondary=null;		
	}

	// Decode
	public void decode(BerDecoder p_bd , boolean p_impl , int llen) throws ASN1Exception , IOException {

		if (p_impl) llen = readTagLength(p_bd, Tag.SEQUENCE);

		reset();

		BerLength l = new BerLength();

		// primary
		ElementIterator ei_160 = new ElementIterator(p_bd,llen);
		// A missing or differently tagged first element gives DecodeError. Both fields are then
		// null, since reset has already cleared them.
		if ( !ei_160.matchTag ((short)0,(short)32, 16 , l, false)) throw new DecodeError(p_bd);
		primary = new SequenceOfItems2();
		 ((SequenceOfItems2)primary ).decode ( p_bd , true , l.value);

		// A second SEQUENCE becomes secondary; otherwise secondary stays null.
		if ( ei_160.matchTag ((short)0,(short)32, 16 , l, false)){
			secondary = new SequenceOfW();
			 ((SequenceOfW)secondary ).decode ( p_bd , true , l.value);
		}
	}


	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		// primary must be set before encoding; secondary may be null.
		int llen = 0;
		int llen_1 = 0;

		// secondary
		if ( secondary != null ){
			llen_1 = ((SequenceOfW)secondary).encode ( p_be , true );
			llen += llen_1;
		}

		// primary
		llen_1 = ((SequenceOfItems2)primary).encode ( p_be , true );
		llen += llen_1;

		if (p_impl) llen+= p_be.writeHeader(Tag.SEQUENCE, llen);
		return llen;
	}

}
