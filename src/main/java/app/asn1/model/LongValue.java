/*
 * GeneralNameSequence subtype that adds no behavior; its constructor forwards the value to the
 * parent.
 */
package app.asn1.model;

public class LongValue extends GeneralNameSequence {
    public LongValue() {
    }
    public LongValue(int value) {
        super(value);
    }
}
