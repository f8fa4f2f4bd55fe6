/*
 * SEQUENCE of a required header, a required payload that must be a UTCTime or GeneralizedTime, and
 * an optional constructed SEQUENCE trailer. Decoding clears all three fields, then reads them in
 * that order through one ElementIterator bounded by the content length. Encoding writes trailer,
 * payload and header in reverse order and then the outer SEQUENCE header.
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

public class ExtendedRecord
extends Asn1Type {

	// MEMBER ATTRIBUTES

	public TextValue3 header;

	public TimeChoice payload;

	public ElementList2 trailer;


	// CONSTRUCTORS 

	public ExtendedRecord(){

		header = null;
		payload = null;
		trailer = null;
	}

	/**
	 * The byte[] forms wrap the bytes in a new TextValue3. Constructors without a trailer leave it
	 * null, so encode omits it.
	 */
	public ExtendedRecord(
		byte[] header,
		TimeChoice payload
	){

		this.header = new TextValue3( header );
		this.payload = payload;
		trailer = null;
	}

	public ExtendedRecord(
		TextValue3 header,
		TimeChoice payload
	){

		this.header = header;
		this.payload = payload;
		trailer = null;
	}

	public ExtendedRecord(
		byte[] header,
		TimeChoice payload,
		ElementList2 trailer
	){

		this.header = new TextValue3( header );
		this.payload = payload;
		this.trailer = trailer;
	}

	public ExtendedRecord(
		TextValue3 header,
		TimeChoice payload,
		ElementList2 trailer
	){

		this.header = header;
		this.payload = payload;
		this.trailer = trailer;
	}

	public void reset(){
		header=null;		
		payload=null;		
		trailer=null;		
	}

	// Decode
	public void decode(BerDecoder p_bd , boolean p_impl , int llen) throws ASN1Exception , IOException {

		if (p_impl) llen = readTagLength(p_bd, Tag.SEQUENCE);

		// Clears the fields so that any field this decode does not reach stays null instead of
		// keeping a value from an earlier decode.
		reset();

		BerLength l = new BerLength();

		// header
		ElementIterator ei_160 = new ElementIterator(p_bd,llen);
		// The header must carry universal primitive tag 2; any other tag, or no element at all, is
		// a DecodeError.
		if ( !ei_160.matchTag ((short)0,(short)0, 2 , l, false)) throw new DecodeError(p_bd);
		header = new TextValue3();
		header.decode(p_bd , true , l.value);

		// Nothing after the header means the payload is missing, which the else branch reports as
		// a DecodeError.
		if (!ei_160.atEnd()){
		// payload must be a UTCTime or a GeneralizedTime
		Tag tag_161 = p_bd.readNewTag();
		// Tags 23 and 24 are UTCTime and GeneralizedTime; this only checks the tag, and choosing
		// between the two is left to TimeChoice.
		if ( !(
			tag_161.matches ( (short)0,(short)0, 23 ) ||
			tag_161.matches ( (short)0,(short)0, 24 )
		)) throw new DecodeError(p_bd);
		payload = new TimeChoice();
		 payload.decode (p_bd , true , l.value);

		// The trailer is optional: it is decoded only when the next element is a constructed
		// SEQUENCE and stays null otherwise.
		if ( ei_160.matchTag ((short)0,(short)32, 16 , l, false)){
			trailer = new ElementList2();
			 trailer.decode ( p_bd , true , l.value);
		}
		} else throw new DecodeError(p_bd);
	}


	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		// Header and payload must both be set before encoding; only the trailer may be null.
		int llen = 0;
		int llen_1 = 0;

		// trailer
		if ( trailer != null ){
			llen_1 = trailer.encode ( p_be , true );
			llen += llen_1;
		}

		// payload
		llen_1 = payload.encode ( p_be , true );
		llen += llen_1;

		// header
		llen_1 = header.encode ( p_be , true );
		llen += llen_1;

		if (p_impl) llen+= p_be.writeHeader(Tag.SEQUENCE, llen);
		return llen;
	}

}
