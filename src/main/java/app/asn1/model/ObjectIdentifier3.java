/*
 * Subclass of the library ObjectIdentifier that adds nothing beyond passing the component array to
 * its parent.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

public class ObjectIdentifier3 extends ObjectIdentifier {
    public ObjectIdentifier3() {
    }
    public ObjectIdentifier3(int[] ident) {
        super(ident);
    }

}
