/*
 * Names a ThreePartSequence variant; both constructors delegate unchanged to the superclass.
 */
package app.asn1.model;

import app.asn1.real.BitStringValue;

public class Extension extends ThreePartSequence {
    public Extension() { super(); }
    public Extension(Context rootField, OptionalPairSequence value, BitStringValue value3) {
        super(rootField, value, value3);
    }
}
