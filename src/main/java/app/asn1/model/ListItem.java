package app.asn1.model;

import app.asn1.real.AnyValue;

/**
 * An element of NonEmptyList. Nothing in the code says which type the
 * elements have, so each one is kept whole, tag and length included.
 */
public class ListItem extends AnyValue {

	/**
	 * This adds nothing to AnyValue; each element is read and written unchanged.
	 */
	public ListItem() {
	}
}
