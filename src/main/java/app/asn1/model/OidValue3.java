/*
 * OptionalPairSequence subtype that only forwards constructors: an object identifier, given as an
 * ObjectIdentifier or as an int array, with or without an AnyValue tail.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;
import app.asn1.real.AnyValue;

/**
 * ASN.1 type OidValue3, based on OptionalPairSequence
 */
public class OidValue3 extends OptionalPairSequence {

	public OidValue3() {
	}

	public OidValue3(ObjectIdentifier objectId, AnyValue oidTail) {
		super(objectId, oidTail);
	}

	public OidValue3(ObjectIdentifier objectId) {
		super(objectId);
	}

	public OidValue3(int[] objectId, AnyValue oidTail) {
		super(objectId, oidTail);
	}

	public OidValue3(int[] objectId) {
		super(objectId);
	}

}
