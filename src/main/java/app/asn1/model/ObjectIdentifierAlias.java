package app.asn1.model;

import app.asn1.runtime.ObjectIdValue;

/**
 * ASN.1 ObjectIdValue alias: ObjectIdentifierAlias
 */
public class ObjectIdentifierAlias extends ObjectIdValue {

	public ObjectIdentifierAlias() {
	}

	public ObjectIdentifierAlias(int[] value) {
		super(value);
	}

}
