/*
 * Holds a SEQUENCE OF TaggedChoiceSequence that must have at least one element. decode gathers the
 * elements into a list before copying them to the array, and encode writes them back under a
 * SEQUENCE header.
 */
package app.asn1.model;

import java.io.IOException;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IndexException;
import app.asn1.real.Tag;

/**
 * ASN.1 SEQUENCE: ElementSequence5
 * SEQUENCE containing TaggedChoiceSequence[1..]
 */
public class ElementSequence5 extends Asn1Type {

	/**
	 * This is null after the no-argument constructor; the int constructor creates slots that stay
	 * null until they are filled.
	 */
	public TaggedChoiceSequence[] elements;


	public ElementSequence5() {
		elements = null;
	}

	public ElementSequence5(int num) {
		elements = new TaggedChoiceSequence[num];
	}

	public void decode(BerDecoder d, boolean expl, int len)
		throws ASN1Exception, IOException {

		int tryLen = len;
		if (expl) {
			tryLen = readTagLength(d, Tag.SEQUENCE);
		}
		java.util.LinkedList list = new java.util.LinkedList();
		ElementIterator elIter = new ElementIterator(d, tryLen);
		while (!elIter.atEnd()) {
			TaggedChoiceSequence el = new TaggedChoiceSequence();
			// Each element reads its own tag and length, so 0 is passed in place of the outer
			// length.
			el.decode(d, true, 0);
			list.add(el);
		}
		elements = new TaggedChoiceSequence[list.size()];
		list.toArray(elements);
		// An empty sequence is read completely and then rejected, so a count of 0 throws while 1
		// passes.
		if (elements.length < 1) {
			throw new IndexException(d, "elements.length", elements.length);
		}

	}

	public int encode(EncodeBuffer e, boolean expl)
		throws ASN1Exception {

		int xLen = 0;

		/*
		* elements
		*/
		if (elements.length < 1) {
			throw new IndexException(e, "elements.length", elements.length);
		}
		// Elements go from last to first, and each header is written after the content it
		// measures.
		for (int i = elements.length - 1; i > -1; i--) {
			xLen += elements[i].encode(e, true);
		}

		if (expl) {
			xLen += e.writeHeader(Tag.SEQUENCE, xLen);
		}

		return xLen;
	}

}
