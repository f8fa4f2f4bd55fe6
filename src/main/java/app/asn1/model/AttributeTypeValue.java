/*
 * Subtype of LimitedStringChoice that adds no behavior; both constructors pass a pair of values,
 * typed or plain strings, to the parent.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

public class AttributeTypeValue extends LimitedStringChoice {
    public AttributeTypeValue() {
    }
    public AttributeTypeValue(PrintableString a, TeletexString b) {
        super(a, b);
    }
    public AttributeTypeValue(String a, String b) {
        super(a, b);
    }
}
