/*
 * Inherits all behaviour from AlgorithmAndKey; the constructors forward the OptionalPairSequence
 * and the key, given either as a BitStringValue or as raw bytes.
 */
package app.asn1.model;

public class ExplicitTaggedValue extends AlgorithmAndKey {

    public ExplicitTaggedValue() {}

    public ExplicitTaggedValue(OptionalPairSequence pid, BitStringValue pkey) {
        super(pid, pkey);
    }

    public ExplicitTaggedValue(OptionalPairSequence pid, byte[] pkey) {
        super(pid, pkey);
    }

}
