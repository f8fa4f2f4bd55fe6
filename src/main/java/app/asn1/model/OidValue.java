package app.asn1.model;

public class OidValue
    extends aaa.c.a.a.bt
{

    public OidValue()
    {
    }

    public OidValue(int value[])
    {
        super(value);
    }
}
