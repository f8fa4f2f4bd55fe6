/*
 * ObjectIdentifier subtype that adds no behavior; its array constructor forwards to the parent.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

public class IntListBitString extends ObjectIdentifier {
    public IntListBitString() {
    }
    public IntListBitString(int[] values) {
        super(values);
    }
}
