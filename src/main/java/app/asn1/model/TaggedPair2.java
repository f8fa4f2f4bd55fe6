/*
 * SEQUENCE of an optional DirectoryString under constructed context tag [0] and a required one
 * under [1]. Decoding clears both fields, takes [0] only when it is present, then requires [1].
 * Encoding writes [1] and then [0] when set, each as a complete inner encoding wrapped in its
 * context header, followed by the outer SEQUENCE header.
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

public class TaggedPair2
extends Asn1Type {

	// MEMBER ATTRIBUTES

	public DirectoryString firstTagged;

	public DirectoryString secondTagged;


	// CONSTRUCTORS 

	public TaggedPair2(){

		firstTagged = null;
		secondTagged = null;
	}

	/**
	 * Sets only the required second field; the first stays null and is omitted on encode.
	 */
	public TaggedPair2(
		DirectoryString secondTagged
	){

		firstTagged = null;
		this.secondTagged = secondTagged;
	}

	public TaggedPair2(
		DirectoryString firstTagged,
		DirectoryString secondTagged
	){

		this.firstTagged = firstTagged;
		this.secondTagged = secondTagged;
	}

	public void reset(){
		firstTagged=null;		
		secondTagged=null;		
	}

	// Decode
	public void decode(BerDecoder p_bd , boolean p_impl , int llen) throws ASN1Exception , IOException {

		if (p_impl) llen = readTagLength(p_bd, Tag.SEQUENCE);

		reset();

		BerLength l = new BerLength();

		// firstTagged
		ElementIterator ei_160 = new ElementIterator(p_bd,llen);
		// If [0] is absent, firstTagged stays null and decoding goes on to look for [1].
		if ( ei_160.matchTag ((short)128,(short)32, 0 , l, true)){
			firstTagged = new DirectoryString();
			 firstTagged.decode ( p_bd , true , l.value);
		}

		// secondTagged
		if ( ei_160.matchTag ((short)128,(short)32, 1 , l, true)){
			secondTagged = new DirectoryString();
			 secondTagged.decode ( p_bd , true , l.value);
		} else throw new DecodeError(p_bd);
	}


	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		// secondTagged must be set before encoding; firstTagged may be null.
		int llen = 0;
		int llen_1 = 0;

		// secondTagged
		llen_1 = secondTagged.encode ( p_be , true );
		llen += llen_1;
		llen += p_be.writeHeader((short)128, (short)32, 1,llen_1);

		// firstTagged
		if ( firstTagged != null ){
			llen_1 = firstTagged.encode ( p_be , true );
			llen += llen_1;
			llen += p_be.writeHeader((short)128, (short)32, 0,llen_1);
		}

		if (p_impl) llen+= p_be.writeHeader(Tag.SEQUENCE, llen);
		return llen;
	}

}
