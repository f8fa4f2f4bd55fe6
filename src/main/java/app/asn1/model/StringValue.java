package app.asn1.model;

public class StringValue
    extends aaa.c.a.a.a8
{

    public StringValue()
    {
    }

    public StringValue(String value)
    {
        super(value);
    }
}
