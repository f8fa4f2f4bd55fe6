/*
 * TaggedComponentPair subtype whose constructors pass a BaseSequence, and optionally an
 * OptionalTag, straight to the parent.
 */
package app.asn1.model;

/**
 * ASN.1 type ComponentPair2, based on TaggedComponentPair
 */
public class ComponentPair2 extends TaggedComponentPair {

	public ComponentPair2() {
	}

	public ComponentPair2(BaseSequence base, OptionalTag optionalTag) {
		super(base, optionalTag);
	}

	public ComponentPair2(BaseSequence base) {
		super(base);
	}

}
