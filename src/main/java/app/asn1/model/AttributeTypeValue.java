package app.asn1.model;

import app.asn1.real.AttributeType;
import app.asn1.real.AttributeValue;

public class AttributeTypeValue extends LimitedStringChoice {
    public AttributeTypeValue() {
    }
    public AttributeTypeValue(AttributeType a, AttributeValue b) {
        super(a, b);
    }
    public AttributeTypeValue(String a, String b) {
        super(a, b);
    }
}
