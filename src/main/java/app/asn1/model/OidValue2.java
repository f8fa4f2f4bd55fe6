package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

/** Represents the {@code OBJECT IDENTIFIER} type. */
public class OidValue2 extends ObjectIdentifier {
    /**
     * No behaviour beyond ObjectIdentifier; both constructors delegate directly to it.
     */
    public OidValue2() { super(); }
    public OidValue2(int[] componentIds) { super(componentIds); }
}
