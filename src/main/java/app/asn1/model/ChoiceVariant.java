/*
 * Gives OptionalPairSequence another type name; each constructor hands its arguments unchanged to
 * the matching superclass constructor, taking the identifier as an ObjectIdentifier or an int
 * array, with or without an AnyValue.
 */
package app.asn1.model;

import app.asn1.real.AnyValue;
import app.asn1.real.ObjectIdentifier;

public class ChoiceVariant extends OptionalPairSequence {
    public ChoiceVariant() { }
    public ChoiceVariant(ObjectIdentifier oidValue3,
                         AnyValue ePrivateKey) {
        super(oidValue3, ePrivateKey);
    }
    public ChoiceVariant(ObjectIdentifier oidValue3 ) {
        super(oidValue3);
    }
    public ChoiceVariant(int[] oidValue3_0,
                         AnyValue ePrivateKey) {
        super(oidValue3_0, ePrivateKey);
    }
    public ChoiceVariant(int[] oidValue3_0 ) {
        super(oidValue3_0);
    }
}
