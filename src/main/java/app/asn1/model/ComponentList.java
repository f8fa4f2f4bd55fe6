/*
 * Decodes a SET OF ComponentGroup values into an array, reading groups in the order they appear
 * until the SET contents are used up; this class defines no encode.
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
 * SET OF ComponentGroup (the values of the signer-attributes attribute,
 * id-aa-ets-signerAttr).
 */
public class ComponentList extends Asn1Type {

	public ComponentGroup[] groups;

	public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
		if (explicit)
			length = readTagLength(decoder, Tag.SET);

		List<ComponentGroup> list = new LinkedList<ComponentGroup>();
		ElementIterator iter = new ElementIterator(decoder, length);
		while (!iter.atEnd()) {
			ComponentGroup element = new ComponentGroup();
			element.decode(decoder, true, 0);
			list.add(element);
		}
		// An empty SET gives a zero-length array; before any decode, groups is null.
		groups = new ComponentGroup[list.size()];
		list.toArray(groups);
	}

	public ComponentList() {
		groups = null;
	}
}
