/*
 * A BIT STRING value with named positions for the flags it uses. Every constructor forwards to
 * BitStringValue except the no-argument one, which preallocates the bit storage.
 */
package app.asn1.model;

import app.asn1.real.ValueFormatException;
import app.asn1.real.BitStringValue;
import java.util.BitSet;

/**
 * Support class for an ASN.1 BIT STRING type;
 * a subclass of class {@link x}.
 */
public class OptionalComponent extends BitStringValue {
	/**
	 * Nine bytes hold 72 bits, positions 0 to 71, which is just enough for the highest named
	 * position.
	 */
	public OptionalComponent() {
		// nine bytes required to reference flag bits
    bytes = new byte[9];
	}

  public OptionalComponent(int numPadBits, byte bytes[]) {
    super(numPadBits, bytes);
  }

  public OptionalComponent(boolean bits[]) {
    super(bits);
  }

  public OptionalComponent(String bitsString)
         throws ValueFormatException
  {
    super(bitsString);
  }

  public OptionalComponent(BitSet bitset) {
    super(bitset);
  }

	// bit positions
	public static final int FLAG_BIT_8 = 8;
	public static final int FLAG_BIT_9 = 9;
	public static final int FLAG_BIT_20 = 20;
	public static final int FLAG_BIT_21 = 21;
	public static final int FLAG_BIT_22 = 22;
	public static final int FLAG_BIT_23 = 23;
	public static final int FLAG_BIT_25 = 25;
	public static final int FLAG_BIT_30 = 30;
	public static final int FLAG_BIT_37 = 37;
	public static final int FLAG_BIT_38 = 38;
	public static final int FLAG_BIT_44 = 44;
	public static final int FLAG_BIT_45 = 45;
	public static final int FLAG_BIT_46 = 46;
	public static final int FLAG_BIT_47 = 47;
	public static final int FLAG_BIT_49 = 49;
	public static final int FLAG_BIT_50 = 50;
	public static final int FLAG_BIT_51 = 51;
	public static final int FLAG_BIT_58 = 58;
	public static final int FLAG_BIT_60 = 60;
	public static final int FLAG_BIT_65 = 65;
	public static final int FLAG_BIT_66 = 66;
	public static final int FLAG_BIT_67 = 67;
	public static final int FLAG_BIT_68 = 68;
	/**
	 * Position 71 falls in byte 71 / 8 = 8, the ninth and last byte of the default array;
	 * FLAG_BIT_8 falls in byte 8 / 8 = 1.
	 */
	public static final int FLAG_BIT_71 = 71;

}
