package app.asn1.model;

import runtime.asn1.ber.types.BitStringValue;

public class NamedParams
extends ThirdItem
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
