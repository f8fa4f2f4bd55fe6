/*
 * Adds no behavior to ThreePartSequence; both constructors only pass their arguments up to it.
 */
package app.asn1.model;

import app.asn1.real.BitStringValue;

public class BoundSequence extends ThreePartSequence {
    public BoundSequence() {
        super();
    }

    public BoundSequence(Context typeNew, OptionalPairSequence paramsNew, BitStringValue bitsNew) {
        super(typeNew, paramsNew, bitsNew);
    }

}
