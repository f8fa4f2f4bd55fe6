package app.asn1.model;

import asn1.runtime.ber.core.StringValue;

public class TextValue
extends StringValue
{
    public TextValue()
    {
    }

    public TextValue(final String source)
    {
        super(source);
    }
}
