/*
 * SEQUENCE of two required fields, each wrapped in a constructed context tag: [0] holds an integer
 * type of at most 256, and [1] holds an octet string value. Decoding reads the two in order and
 * throws DecodeError when either tag is absent. Encoding writes the value first and then the type,
 * each followed by its context header, and finally the outer SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.DecodeError;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.IndexException;
import app.asn1.real.IntegerValue;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;

public class ExtensionEntry
extends Asn1Type {

	// MEMBER ATTRIBUTES

	public IntegerValue extensionType;

	public OctetString extensionValue;


	// CONSTRUCTORS 

	public ExtensionEntry(){

		extensionType = null;
		extensionValue = null;
	}

	/**
	 * Builds both wrapped values from plain Java values; the 256 limit is not checked here, only
	 * at encode.
	 */
	public ExtensionEntry(
		long extensionType,
		byte[] extensionValue
	){

		this.extensionType = new IntegerValue( extensionType);
		this.extensionValue = new OctetString( extensionValue );
	}

	public ExtensionEntry(
		IntegerValue extensionType,
		OctetString extensionValue
	){

		this.extensionType = extensionType;
		this.extensionValue = extensionValue;
	}

	public void reset(){
		extensionType=null;		
		extensionValue=null;		
	}

	// Decode
	public void decode(BerDecoder p_bd , boolean p_impl , int llen) throws ASN1Exception , IOException {

		if (p_impl) llen = readTagLength(p_bd, Tag.SEQUENCE);

		reset();

		BerLength l = new BerLength();

		// extensionType
		ElementIterator ei_160 = new ElementIterator(p_bd,llen);
		// The inner integer is decoded with its own header inside [0], so the context tag wraps a
		// complete element instead of replacing its tag.
		if ( ei_160.matchTag ((short)128,(short)32, 0 , l, true)){
			extensionType = new IntegerValue();
			 extensionType.decode(p_bd , true , l.value);
			// Only an upper limit is checked: 256 passes and 257 throws IndexException, and no
			// lower limit is checked here.
			if ( extensionType.value > 256)
				throw new IndexException(p_bd, "extension_attribute_type.value", extensionType .value);
		} else throw new DecodeError(p_bd);

		// extensionValue
		if ( ei_160.matchTag ((short)128,(short)32, 1 , l, true)){
			extensionValue = new OctetString();
			 extensionValue.decode(p_bd , true , l.value);
		} else throw new DecodeError(p_bd);
	}


	// encode
	public int encode(EncodeBuffer p_be , boolean p_impl) throws ASN1Exception {
		int llen = 0;
		int llen_1 = 0;

		// extensionValue
		llen_1 = extensionValue.encode ( p_be , true );
		llen += llen_1;
		// The context header's length covers only the inner element. For example, an inner
		// encoding of 5 bytes gives a [1] header that declares 5, and llen grows by 5 plus the
		// size of that header.
		llen += p_be.writeHeader((short)128, (short)32, 1,llen_1);

		// extensionType
		if ( extensionType.value > 256)
			throw new IndexException(p_be, "extension_attribute_type.value", extensionType .value);
		// The limit is checked before the type is written, but the value has already been added to
		// the buffer by then.
		llen_1 = extensionType.encode ( p_be , true );
		llen += llen_1;
		llen += p_be.writeHeader((short)128, (short)32, 0,llen_1);

		if (p_impl) llen+= p_be.writeHeader(Tag.SEQUENCE, llen);
		return llen;
	}

}
