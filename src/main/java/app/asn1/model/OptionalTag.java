/*
 * A BitStringValue subtype with no logic of its own. Each constructor passes its argument straight
 * to the parent, whether that is padding plus bytes, a boolean array, a text bit string or a
 * BitSet. The text form can throw ValueFormatException.
 */
package app.asn1.model;

import app.asn1.real.ValueFormatException;
import app.asn1.real.BitStringValue;
import java.util.BitSet;

public class OptionalTag
    extends BitStringValue
{

    public OptionalTag() {}

    public OptionalTag(int padding, byte[] value) {
        super(padding, value);
    }

    public OptionalTag(boolean[] value) {
        super(value);
    }

    public OptionalTag(String bitString) throws ValueFormatException {
        super(bitString);
    }

    public OptionalTag(BitSet value) {
        super(value);
    }

}
