/*
 * Plain OBJECT IDENTIFIER subtype, adding no constraint or behaviour of its own.
 */
package app.asn1.model;

public class OidValue
    extends app.asn1.real.ObjectIdentifier
{

    public OidValue()
    {
    }

    public OidValue(int value[])
    {
        super(value);
    }
}
