package app.asn1.model;

import app.asn1.real.bn;
import app.asn1.real.x;
import java.util.BitSet;

public class OptionalTag
    extends x
{

    public OptionalTag() {}

    public OptionalTag(int padding, byte[] value) {
        super(padding, value);
    }

    public OptionalTag(boolean[] value) {
        super(value);
    }

    public OptionalTag(String bitString) throws bn {
        super(bitString);
    }

    public OptionalTag(BitSet value) {
        super(value);
    }

}
