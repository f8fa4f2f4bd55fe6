/*
 * OctetString subtype whose four constructors only forward to the parent, including a String form
 * that can throw ValueFormatException.
 */
package app.asn1.model;

import app.asn1.real.OctetString;
import app.asn1.real.ValueFormatException;

public class OctetStringValue
	extends OctetString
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
