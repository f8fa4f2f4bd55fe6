/*
 * A BIT STRING type whose constructors both delegate to BitStringValue.
 */
package app.asn1.model;

import app.asn1.real.BitStringValue;

public class TextValue
extends BitStringValue
{
    public TextValue()
    {
    }

    public TextValue(final String source) throws app.asn1.real.ValueFormatException
    {
        super(source);
    }
}
