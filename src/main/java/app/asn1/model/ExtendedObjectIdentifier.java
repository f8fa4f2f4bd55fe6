package app.asn1.model;

import app.asn1.real.IdentifierValue;
import app.asn1.real.OidConfig;

public class ExtendedObjectIdentifier extends OptionalPairSequence
{
	public ExtendedObjectIdentifier() {
		super();
	}

	public ExtendedObjectIdentifier(IdentifierValue content, OidConfig config) {
		super(content, config);
	}

	public ExtendedObjectIdentifier(IdentifierValue content) {
		super(content);
	}

	public ExtendedObjectIdentifier(int[] content, OidConfig config) {
		super(content, config);
	}

	public ExtendedObjectIdentifier(int[] content) {
		super(content);
	}
}
