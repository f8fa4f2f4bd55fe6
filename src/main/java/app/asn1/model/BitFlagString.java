/*
 * Bit string type with nine named bit positions, BIT_0 to BIT_8, that index into the inherited
 * BitStringValue; the constructors pass bits to the parent in several input forms.
 */
package app.asn1.model;

import java.util.BitSet;

import app.asn1.real.BitStringValue;
import app.asn1.real.ValueFormatException;

/**
 * ASN.1 BIT_STRING alias: BitFlagString
 */
public class BitFlagString extends BitStringValue {

	/*
	* Named bit properties (bit index within BitStringValue)
	*/
	public static final int BIT_0 = 0;
	public static final int BIT_1 = 1;
	public static final int BIT_2 = 2;
	public static final int BIT_3 = 3;
	public static final int BIT_4 = 4;
	public static final int BIT_5 = 5;
	public static final int BIT_6 = 6;
	public static final int BIT_7 = 7;
	public static final int BIT_8 = 8;


	public BitFlagString() {
		// Two bytes give 16 bit positions, which is enough for index 8; that index falls in the
		// second byte.
		bytes = new byte[2];
	}

	public BitFlagString(int numBits, byte[] bits) {
		super(numBits, bits);
	}

	public BitFlagString(boolean[] bits) {
		super(bits);
	}

	public BitFlagString(String bitString)
		throws ValueFormatException {
		super(bitString);
	}

	public BitFlagString(BitSet bits) {
		super(bits);
	}

}
