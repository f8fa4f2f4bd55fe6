/*
 * An INTEGER subtype whose decode is passed unchanged to IntegerValue. Its encode writes the
 * contents bare and adds the universal INTEGER header only when explHeader is set, so the returned
 * length covers both parts.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;

import java.io.IOException;

public class ExtensionBase extends IntegerValue {
	
	public static final int CLASS_TAG = 1;
	
	/**
	 * Decode this integer from BER.
	 */
	public void decode(BerDecoder decoder, boolean explHeader, int tagLen) throws ASN1Exception, IOException {
		super.decode(decoder, explHeader, tagLen);
	}
	
	/**
	 * Encode this integer in BER.
	 */
	public int encode(EncodeBuffer encoder, boolean explHeader) throws ASN1Exception {
		// Passing false keeps the parent from writing a header of its own, so the tag is not
		// written twice when explHeader is true.
		int totalLen = super.encode(encoder, false);
		if (explHeader) totalLen += encoder.writeHeader(INTEGER_TAG, totalLen);
		return totalLen;
	}
	
	public ExtensionBase() { }
	
	public ExtensionBase(long value) { super(value); }
	
}//end class ExtensionBase
