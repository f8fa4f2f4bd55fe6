package app.asn1.model;

import runtime.asn1.ber.types.ByteString;
import app.asn1.real.ValueFormatException;

public class OctetStringValue
	extends ByteString
{
	public 
	OctetStringValue()
	{
	}
	public
	OctetStringValue(byte value[])
	{
		super(value);
	}
	public 
	OctetStringValue(byte value[], int start, int length)
	{
		super(value, start, length);
	}
	public
	OctetStringValue(String value)
		throws ValueFormatException
	{
		super(value);
	}
}
