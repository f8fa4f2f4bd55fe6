/*
 * PrintableString subtype with no length limit or added behaviour.
 */
package app.asn1.model;

public class StringValue
    extends app.asn1.real.PrintableString
{

    public StringValue()
    {
    }

    public StringValue(String value)
    {
        super(value);
    }
}
