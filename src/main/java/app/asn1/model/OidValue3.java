package app.asn1.model;

import app.asn1.runtime.ObjectIdValue;
import app.asn1.runtime.OidTail;

/**
 * ASN.1 type OidValue3, based on OptionalPairSequence
 */
public class OidValue3 extends OptionalPairSequence {

	public OidValue3() {
	}

	public OidValue3(ObjectIdValue objectId, OidTail oidTail) {
		super(objectId, oidTail);
	}

	public OidValue3(ObjectIdValue objectId) {
		super(objectId);
	}

	public OidValue3(int[] objectId, OidTail oidTail) {
		super(objectId, oidTail);
	}

	public OidValue3(int[] objectId) {
		super(objectId);
	}

}
