package app.asn1.model;

public class OidRecord extends TaggedPair {

	public OidRecord() {
	}

	public OidRecord(ObjectIdentifier oid, aaa.c.a.a.a9 value) {
		super(oid, value);
	}

	public OidRecord(int[] oidComponents, aaa.c.a.a.a9 value) {
		super(oidComponents, value);
	}
}
