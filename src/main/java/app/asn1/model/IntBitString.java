package app.asn1.model;

import app.asn1.real.bt;

public class IntBitString extends bt {

    public IntBitString() {
    }


    public IntBitString(int[] initial) {
        super(initial);
    }

}
