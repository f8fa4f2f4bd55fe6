/*
 * PrintableString limited to a length of 1 to 64, checked after decoding and again before
 * encoding, so an out-of-range value fails with IndexException in either direction.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.PrintableString;
import java.io.IOException;

public class BoundedPrintableString
extends PrintableString {

	// CONSTRUCTORS 

	public BoundedPrintableString(){
		super();
	}

	public BoundedPrintableString(String p_sValue){
		super( p_sValue);
	}

	// Decode
	public void decode(BerDecoder p_bd , boolean impl , int llen) throws ASN1Exception , IOException {

		super.decode(p_bd , impl , llen);
		if (getLength() < 1 || getLength() > 64)
			throw new IndexException(p_bd, "getLength()", getLength());
	}

	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		int llen = 0;
		if (getLength() < 1 || getLength() > 64)
			throw new IndexException(p_be, "getLength()", getLength());

		// Encodes only the content, so the returned length has no header in it; the tag and length
		// are added only when p_impl is set. For example, 10 content bytes with p_impl return 10
		// plus the header size.
		llen = super.encode ( p_be , false );
		if (p_impl) llen+= p_be.writeHeader(PrintableString.TAG, llen);
		return llen;
	}

}
