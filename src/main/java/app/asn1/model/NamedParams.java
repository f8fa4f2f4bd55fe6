/*
 * SimpleSequence subtype whose constructors pass a name and a bit-string value to the parent.
 */
package app.asn1.model;

import app.asn1.real.BitStringValue;

public class NamedParams
extends SimpleSequence
{
public NamedParams() {
}
public NamedParams(
	OptionalPairSequence name,
	BitStringValue value)
	{
		super(name,value);
	}
        
}
