/*
 * Names bit positions for a bit string value, while BitStringValue does all construction and
 * encoding; each constructor here passes its argument straight through.
 */
package app.asn1.model;

import app.asn1.real.BitStringValue;
import app.asn1.real.ValueFormatException;

import java.util.BitSet;

public class BitString extends BitStringValue {
	
	public static final int BIT_0 = 0;
	public static final int BIT_2 = 2;
	public static final int BIT_5 = 5;
	public static final int BIT_14 = 14;
	public static final int BIT_15 = 15;
	public static final int BIT_16 = 16;
	public static final int BIT_17 = 17;
	public static final int BIT_25 = 25;
	
	/**
	 * Preallocates 4 bytes, which is room for 32 bits and covers the highest named position, 25.
	 */
	public BitString() {
		bytes = new byte[4];
	}
	
	public BitString(int numBits, byte[] buffer) {
		super(numBits, buffer);
	}
	
	public BitString(boolean[] bits) {
		super(bits);
	}
	
	public BitString(String bitStr) throws ValueFormatException {
		super(bitStr);
	}
	
	public BitString(BitSet inBitSet) {
		super(inBitSet);
	}
	
}//end class BitString
