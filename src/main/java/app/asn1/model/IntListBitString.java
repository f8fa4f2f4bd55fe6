package app.asn1.model;

import app.asn1.real.IntegerList;

public class IntListBitString extends IntegerList {
    public IntListBitString() {
    }
    public IntListBitString(int[] values) {
        super(values);
    }
}
