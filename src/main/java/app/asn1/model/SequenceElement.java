package app.asn1.model;

import app.asn1.real.AnyValue;

/**
 * An element of SequenceElementList. Nothing in the code says which type the
 * elements have, so each one is kept whole, tag and length included.
 */
public class SequenceElement extends AnyValue {

	/**
	 * This adds nothing to AnyValue; each element is read and written unchanged.
	 */
	public SequenceElement() {
	}
}
