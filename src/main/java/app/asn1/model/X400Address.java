/*
 * Decodes and encodes an address SEQUENCE. It holds a required standard-attributes SEQUENCE, an
 * optional domain-defined SEQUENCE and an optional extension SET. Decoding matches each part by
 * universal tag in that order. Encoding writes the present parts in reverse, then the outer header
 * when explicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SEQUENCE (an O/R address):
 *  standardAttributes OptionalFieldsSeq(SEQUENCE)
 *  domainDefinedAttributes BoundedElements(SEQUENCE) OPTIONAL
 *  extensionAttributes SetOfElements3(SET) OPTIONAL
 */
public class X400Address extends Asn1Type {

	public OptionalFieldsSeq standardAttributes;
	public BoundedElements domainDefinedAttributes;
	public SetOfElements3 extensionAttributes;

	public void resetFields() {
		standardAttributes = null;
		domainDefinedAttributes = null;
		extensionAttributes = null;
	}

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		resetFields();
		ElementIterator iter = new ElementIterator(decoder, length);
		BerLength len = new BerLength();

		// The first two parts are both SEQUENCEs (tag 16, constructed), so the first SEQUENCE
		// found is always taken as the standard attributes.
		if (!iter.matchTag((short) 0, (short) 32, 16, len, false))
			throw new MissingElementException(decoder);
		standardAttributes = new OptionalFieldsSeq();
		standardAttributes.decode(decoder, true, len.value);

		// A second SEQUENCE, if present, becomes the domain-defined attributes; the tag alone
		// cannot tell the two apart.
		if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
			domainDefinedAttributes = new BoundedElements();
			domainDefinedAttributes.decode(decoder, true, len.value);
		}

		// Tag 17 (SET) marks the extension attributes and is checked only after both SEQUENCE
		// slots.
		if (iter.matchTag((short) 0, (short) 32, 17, len, false)) {
			extensionAttributes = new SetOfElements3();
			extensionAttributes.decode(decoder, true, len.value);
		}
	}

	public int encode(EncodeBuffer encoder, boolean explicit) throws ASN1Exception {
		int length = 0;

		// Null optional parts are skipped; standardAttributes is encoded without a check, so it
		// must be set.
		if (extensionAttributes != null)
			length += extensionAttributes.encode(encoder, true);
		if (domainDefinedAttributes != null)
			length += domainDefinedAttributes.encode(encoder, true);
		length += standardAttributes.encode(encoder, true);

		if (explicit)
			length += encoder.writeHeader(Tag.SEQUENCE, length);
		return length;
	}

	public X400Address() {
	}
}
