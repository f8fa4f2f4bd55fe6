/*
 * Another object identifier type name; both constructors delegate directly to the ObjectIdentifier
 * superclass.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

/** Represents an {@code ObjectIdentifier} type. */
public class ObjectIdentifier2 extends ObjectIdentifier {
    public ObjectIdentifier2() { super(); }
    public ObjectIdentifier2(int[] components) { super(components); }
}
