/*
 * Object identifier subtype whose constructors pass straight through to ObjectIdentifier.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

public class IntArrayValue extends ObjectIdentifier {
    public IntArrayValue() { }
    public IntArrayValue(int[] components) { super(components); }
}
