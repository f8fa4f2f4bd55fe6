package app.asn1.model;

import app.asn1.real.ValueFormatException;
import app.asn1.real.BitStringValue;
import java.util.BitSet;

/**
 * Support class for an ASN.1 BIT STRING type;
 * a subclass of class {@link x}.
 */
public class OptionalTag3Value extends BitStringValue {
	/**
	 * Bits 0 to 6 all fit in one byte.
	 */
	public OptionalTag3Value() {
		// eight bits required to reference flag bits
    bytes = new byte[1];
	}

  public OptionalTag3Value(int numPadBits, byte bytes[]) {
    super(numPadBits, bytes);
  }

  public OptionalTag3Value(boolean bits[]) {
    super(bits);
  }

  public OptionalTag3Value(String bitsString)
         throws ValueFormatException
  {
    super(bitsString);
  }

  public OptionalTag3Value(BitSet bitset) {
    super(bitset);
  }

	// bit positions
	public static final int BIT_0 = 0;
	public static final int BIT_1 = 1;
	public static final int BIT_2 = 2;
	public static final int BIT_3 = 3;
	public static final int BIT_4 = 4;
	public static final int BIT_5 = 5;
	public static final int BIT_6 = 6;

}
