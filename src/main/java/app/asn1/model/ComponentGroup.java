/*
 * Decodes a SEQUENCE OF attribute choices into an array; this class defines no encode. Each
 * element reads its own tag, so elements are created and decoded until the iterator reports the
 * end of the SEQUENCE contents.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * SEQUENCE OF AttributeChoice (SignerAttribute: claimed attributes [0] or
 * certified attributes [1]).
 */
public class ComponentGroup extends Asn1Type {

	public AttributeChoice[] elements;

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SEQUENCE);

		List<AttributeChoice> list = new LinkedList<AttributeChoice>();
		ElementIterator iter = new ElementIterator(decoder, length);
		while (!iter.atEnd()) {
			AttributeChoice element = new AttributeChoice();
			element.decode(decoder, true, 0);
			list.add(element);
		}
		// An empty SEQUENCE yields a zero-length array, while elements stays null until decode
		// runs.
		elements = new AttributeChoice[list.size()];
		list.toArray(elements);
	}

	public ComponentGroup() {
		elements = null;
	}
}
