/*
 * BaseSequence subtype that adds no behavior; its constructor forwards the value to the parent.
 */
package app.asn1.model;

public class OptionalInteger extends BaseSequence {
    public OptionalInteger() {
    }
    public OptionalInteger(int first) {
        super(first);
    }
}
