/*
 * A TaggedPair subtype whose constructors forward an identifier, or its int components, together
 * with a value.
 */
package app.asn1.model;

public class OidRecord extends TaggedPair {

	public OidRecord() {
	}

	public OidRecord(ObjectIdentifier oid, app.asn1.real.AnyValue value) {
		super(oid, value);
	}

	public OidRecord(int[] oidComponents, app.asn1.real.AnyValue value) {
		super(oidComponents, value);
	}
}
