/*
 * ObjectIdentifier subtype whose only additions are an empty constructor and one that forwards an
 * int array.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

/**
 * ASN.1 ObjectIdValue alias: ObjectIdentifierAlias
 */
public class ObjectIdentifierAlias extends ObjectIdentifier {

	public ObjectIdentifierAlias() {
	}

	public ObjectIdentifierAlias(int[] value) {
		super(value);
	}

}
