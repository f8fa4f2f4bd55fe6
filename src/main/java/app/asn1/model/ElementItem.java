/*
 * Decodes and encodes an extension SEQUENCE: an OID, a BOOLEAN with default false, and an OCTET
 * STRING value. Neither the constructor nor decode leaves critical null; it holds false unless a
 * BOOLEAN was read or set. This lets encode compare it with the default directly.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BooleanValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingElementException;
import app.asn1.real.ObjectIdentifier;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SEQUENCE (an extension):
 *  extnId OBJECT IDENTIFIER
 *  critical BOOLEAN DEFAULT FALSE
 *  extnValue OCTET STRING
 */
public class ElementItem extends Asn1Type {

	public ObjectIdentifier extnId;
	public BooleanValue critical;
	public OctetString extnValue;

	public void resetFields() {
		extnId = null;
		critical = new BooleanValue(false);
		extnValue = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		resetFields();
		ElementIterator iter = new ElementIterator(decoder, length);
		BerLength len = new BerLength();

		// Universal tag 6 (OBJECT IDENTIFIER) must come first, or decoding stops with
		// MissingElementException.
		if (!iter.matchTag((short) 0, (short) 0, 6, len, false))
			throw new MissingElementException(decoder);
		extnId = new ObjectIdentifier();
		extnId.decode(decoder, true, len.value);

		// A missing BOOLEAN (universal tag 1) is not an error; critical then keeps the false that
		// resetFields set.
		if (iter.matchTag((short) 0, (short) 0, 1, len, false)) {
			critical = new BooleanValue();
			critical.decode(decoder, true, len.value);
		}

		if (!iter.matchTag((short) 0, (short) 0, 4, len, false))
			throw new MissingElementException(decoder);
		extnValue = new OctetString();
		extnValue.decode(decoder, true, len.value);
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;

		length += extnValue.encode(encoder, true);
		// A false value is left out, so the default is never written; only true produces a BOOLEAN
		// element.
		if (!critical.equalsValue(false))
			length += critical.encode(encoder, true);
		length += extnId.encode(encoder, true);

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public ElementItem() {
		critical = new BooleanValue(false);
	}
}
