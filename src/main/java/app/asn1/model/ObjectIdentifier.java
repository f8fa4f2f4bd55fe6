package app.asn1.model;

import app.asn1.real.IdentifierValue;

public class ObjectIdentifier extends IdentifierValue
{
	public ObjectIdentifier() {
		super();
	}

	public ObjectIdentifier(int[] content) {
		super(content);
	}
}
