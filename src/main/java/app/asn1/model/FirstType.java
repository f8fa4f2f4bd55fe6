/*
 * OctetString tagged with context-specific primitive [0] instead of its universal tag. Decoding
 * with impl reads the [0] header and passes only the content length to the parent; encoding writes
 * the parent's content and adds the [0] header when p_impl is set.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.ValueFormatException;
import java.io.IOException;

public class FirstType
extends OctetString {

	public static final Tag CONTEXT_TAG_0 = new Tag ( (short)128 , (short)0, 0);

	// CONSTRUCTORS 

	public FirstType(){
		super();
	}

	public FirstType(byte[] p_bytes){
		super( p_bytes);
	}

	public FirstType(byte[] p_value , int p_iOffset , int p_iLength){
		super( p_value , p_iOffset , p_iLength);
	}

	public FirstType(String p_sValue) throws ValueFormatException{
		super( p_sValue);
	}

	public void decode(BerDecoder p_bd , boolean impl , int llen) throws ASN1Exception , IOException {

		if (impl) llen = readTagLength(p_bd, CONTEXT_TAG_0);

		// Passes false because the header has either just been consumed, or the caller read it and
		// supplies llen.
		super.decode(p_bd , false , llen );
	}


	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		int llen = 0;


		llen = super.encode ( p_be , false );
		if (p_impl) llen+= p_be.writeHeader(CONTEXT_TAG_0, llen);
		return llen;
	}

}
