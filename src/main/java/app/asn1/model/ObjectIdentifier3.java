package app.asn1.model;

import app.asn1.real.bt;

public class ObjectIdentifier3 extends bt {
    public ObjectIdentifier3() {
    }
    public ObjectIdentifier3(int[] ident) {
        super(ident);
    }

}
