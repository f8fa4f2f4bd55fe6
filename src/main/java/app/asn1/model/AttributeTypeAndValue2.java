/*
 * Maps a SEQUENCE of two TeletexStrings to and from BER. decode reads the type and then the value;
 * both are required, and each is checked against its size limit right after it is read. encode
 * checks and writes them in reverse order, value first, and then adds the SEQUENCE header when
 * explicit. Both fields are public and can be set directly or through the constructors, and encode
 * needs both to be non-null.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ConstraintException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UnexpectedTagException;
import java.io.IOException;

/**
 * SEQUENCE of a type string (length 1..8) and a value string (length 1..128).
 */
public class AttributeTypeAndValue2 extends Asn1Type
{
	public TeletexString typeField;
	public TeletexString valueField;

	/**
	 * Called at the start of decode so that fields from an earlier decode never carry into this
	 * one.
	 */
	public void clearTypeAndValue() {
		typeField = null;
		valueField = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int expectedLength) throws ASN1Exception, IOException {
		// When explicit, the SEQUENCE header is read here and its length bounds the iterator;
		// otherwise the length passed by the caller is used.
		int totalLength = explicit ? readTagLength(decoder, Tag.SEQUENCE) : expectedLength;
		clearTypeAndValue();
		ElementIterator iterator = new ElementIterator(decoder, totalLength);
		BerLength subLength = new BerLength();
		// Class 0, form 0, number 20 is the universal primitive TeletexString tag; a missing or
		// different first element ends in UnexpectedTagException.
		if (iterator.matchTag((short) 0, (short) 0, 20, subLength, false)) {
			typeField = new TeletexString();
			typeField.decode(decoder, true, subLength.value);
			// A length of 0 or 9 fails here, and the element's bytes have already been read when
			// the exception is thrown.
			if (!(typeField.getLength() >= 1 && typeField.getLength() <= 8))
				throw new ConstraintException(decoder, "type.getLength()", typeField.getLength());
			if (iterator.matchTag((short) 0, (short) 0, 20, subLength, false)) {
				valueField = new TeletexString();
				valueField.decode(decoder, true, subLength.value);
				if (!(valueField.getLength() >= 1 && valueField.getLength() <= 128))
					throw new ConstraintException(decoder, "value.getLength()", valueField.getLength());
			} else {
				throw new UnexpectedTagException(decoder);
			}
		} else {
			throw new UnexpectedTagException(decoder);
		}
	}

	public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
		int totalLength = 0;
		// Value is checked and written before type, and the header after both, so the call order
		// is the reverse of the order in decode.
		if (!(valueField.getLength() >= 1 && valueField.getLength() <= 128))
			throw new ConstraintException(buffer, "value.getLength()", valueField.getLength());
		totalLength += valueField.encode(buffer, true);
		if (!(typeField.getLength() >= 1 && typeField.getLength() <= 8))
			throw new ConstraintException(buffer, "type.getLength()", typeField.getLength());
		totalLength += typeField.encode(buffer, true);
		// The returned count covers both elements plus, when explicit, the header bytes that
		// writeHeader reports.
		return totalLength + (explicit ? buffer.writeHeader(Tag.SEQUENCE, totalLength) : 0);
	}

	public AttributeTypeAndValue2() {
		super();
	}

	public AttributeTypeAndValue2(TeletexString typeInit, TeletexString valueInit) {
		typeField = typeInit;
		valueField = valueInit;
	}

	/**
	 * The strings are wrapped without a length check; the limits are enforced only when encode or
	 * decode runs.
	 */
	public AttributeTypeAndValue2(String typeInit, String valueInit) {
		typeField = new TeletexString(typeInit);
		valueField = new TeletexString(valueInit);
	}
}
