/*
 * Subtype of GeneralNameSequence whose int constructor delegates unchanged to the superclass.
 */
package app.asn1.model;

public class IntegerAlt extends GeneralNameSequence {
    public IntegerAlt() { }
    public IntegerAlt(int block) {
        super(block);
    }
}
