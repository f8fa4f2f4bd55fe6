/*
 * Adds no behavior of its own: every constructor passes its arguments unchanged to
 * OptionalPairSequence, taking the identifier either as an ObjectIdentifier or as an int array,
 * with or without an AnyValue.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;
import app.asn1.real.AnyValue;

public class ExtendedObjectIdentifier extends OptionalPairSequence
{
	public ExtendedObjectIdentifier() {
		super();
	}

	public ExtendedObjectIdentifier(ObjectIdentifier content, AnyValue config) {
		super(content, config);
	}

	public ExtendedObjectIdentifier(ObjectIdentifier content) {
		super(content);
	}

	public ExtendedObjectIdentifier(int[] content, AnyValue config) {
		super(content, config);
	}

	public ExtendedObjectIdentifier(int[] content) {
		super(content);
	}
}
