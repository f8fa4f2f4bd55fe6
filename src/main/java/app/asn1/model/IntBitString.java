/*
 * Adds only constructors to ObjectIdentifier, handing any initial int array to it.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

public class IntBitString extends ObjectIdentifier {

    public IntBitString() {
    }


    public IntBitString(int[] initial) {
        super(initial);
    }

}
