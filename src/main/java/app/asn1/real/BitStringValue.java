package app.asn1.real;

import java.io.IOException;
import java.util.BitSet;

/**
 * Internal representation of the ASN.1 BIT STRING type value.
 */
public class BitStringValue
extends Asn1Type {
  /** Length of the bit stream. */
  public int bitLength = 0;

  /**
   * Bit stream. The data alignment is big-endian regarding bit stream.
   * For example, 1101 0010B + 1011 B bit string is encoded as below.
   * 11010010 B
   * 10110000 B
   * ~~~~~~~~~^
   * (Initialized if the buffer is null)
   */
  public byte[] bytes = null;

  public static final Tag bitStringTag =
      new Tag((short) 0, (short) 0, 3);

  /**
   * Deletes the 'bit'th bit from the bit stream.
   * @param bit Location of bit to be deleted.
   */
  public void clearBit(int bit) {
    assignBit(bit, false);
  }

  /**
   * Compares that two bit streams match each other.
   * @param bitLength Length of the bit stream to be composed.
   * @param bits Bit stream represented by a byte array.
   * @return <code>true</code> if two bit streams are same. 
   */
  public boolean matchesBits(int bitLength, byte[] bits) {
	if (bitLength != this.bitLength) {
      return false;
	}
	
	// Byte count rounded up, 12 bits giving 2 bytes. Whole bytes are compared, so padding bits
	// past bitLength in the last byte must match too; bytes beyond the count are ignored.
	int size = (bitLength + 7) / 8;
	for (int i = 0; i < size; ++i) {
      if (bits[i] != this.bytes[i]) {
        return false;
      }
	}
	return true;
  }
	  
  /**
   * Compares preceded and the given bit stream.
   * @param bitString Compared bit stream object.
   * @return <code>true</code> if bit stream given as the parameter matches
   *         preceded one.
   */
  public boolean matches(BitStringValue bitString) {
    return matchesBits(bitString.bitLength, bitString.bytes);
  }

  /**
   * Creates a <code>BitStringValue</code> object from binary notation such as
   * <code>"'10101110...'B"</code>.
   * @param value A string of binary notation of bit stream.
   * @throws ValueFormatException When the given notation or string is
   *                              ill-formated.
   */
  public BitStringValue(String value) throws ValueFormatException {
    BerLength lengthCopier = new BerLength();
    bytes = BinaryStringParser.parseString(value, lengthCopier);
    bitLength = lengthCopier.value;
  }

  /** Creates a empty <code>BitStringValue</code> object. */
  public BitStringValue() {
    ;
  }

	/**
	 * Allocates the memory with the appropriate size for preceding bit stream,
	 * considering the bit length given as an argument. The existing buffer is
	 * reused when it is already large enough.
	 * @param bitLength_ Bit length to be allocated.
	 */
	private void allocateBits(int bitLength_) {
		// A buffer already big enough is kept with its old contents; only a missing or smaller one
		// is replaced. 9 bits need 2 bytes.
		bitLength = bitLength_;
		int size = bitLength / 8;
		if (bitLength % 8 != 0) {
			++size;
		}
		if (bytes == null || bytes.length < size) {
			bytes = new byte[size];
		}
	}

  /**
	 * Creates the initialized bit stream whose bits (such as "0101...") match
	 * ones that <code>booleanArray</code> holds.
	 */
  public BitStringValue(boolean[] booleanArray) {
    int value;
    allocateBits(booleanArray.length);

    int i = 0; // Index of source bit
    int j = 0; // Index of the byte
    // bm walks from 0x80 down to 0x01; each full byte is stored when bm reaches zero.
    int bm = 0x80;
    int bx = 0;
    for(;;){
      if (i >= booleanArray.length) {
        break;
      }
      value = booleanArray[i] ? 1 : 0;

      /* Converts bits into byte */
      if( value != 0 ){
        bx |= bm;
      }
      bm >>= 1;
      if( bm == 0x00 ){
        bm = 0x80;
        bytes[j++] = (byte)bx;
        bx = 0;
      }
      ++i;
    }
    // Stores a partial last byte with its unused low bits zero: 10 bits fill bytes[0] and the top
    // two bits of bytes[1].
    if( bm != 0x80 ){
      bytes[j] = (byte)bx;
    }
  }

  /**
   * Keeps the given array as its buffer without copying.
   */
  public BitStringValue(int bitLength_, byte[] bits) {
	this.bitLength = bitLength_;
	this.bytes = bits;
  }

  /**
	 * Creates the initialized bit stream whose bits (such as "0101...") match
	 * ones that <code>bitset</code> holds.
	 */
  public BitStringValue(BitSet bitset) {
    int value;
    // BitSet.length() is one past the highest set bit, so trailing clear bits are not kept: a set
    // with only bit 2 on gives bitLength 3.
    allocateBits(bitset.length());

    int i = 0; // Index of source bit
    int j = 0; // Index of the byte
    int bm = 0x80;
    int bx = 0;
    for(;;){
      if (i >= bitset.length()) {
        break;
      }
      value = bitset.get(i) ? 1 : 0;

      /* Converts bits into byte */
      if( value != 0 ){
        bx |= bm;
      }
      bm >>= 1;
      if( bm == 0x00 ){
        bm = 0x80;
        bytes[j++] = (byte)bx;
        bx = 0;
      }
      ++i;
    }
    if( bm != 0x80 ){
      bytes[j] = (byte)bx;
    }
  }

  /** Decodes BER encoded data that includes a bit stream. */
  public void decode(
      BerDecoder decoder,
      boolean hasTag,
      int contentLength)
      throws ASN1Exception, IOException {
    int length;
    if (hasTag) {
      length = readTagLength(decoder, bitStringTag);
    } else {
      length = contentLength;
    }

    Tag tag = decoder.getTag();
    if (tag != null && tag.isConstructed()) {
      // Constructed encoding
      int octetLength = 0;
      int lastOctetLength = -1;
      int lastBitLength = 0;
      ElementIterator itr = new ElementIterator(decoder, length);
      for (;;) {
        if (itr.atEnd()) {
          break;
        }
        // Each segment is a nested primitive BIT STRING whose first content octet is its own
        // unused-bit count.
        int len = readTagLength(decoder, bitStringTag);
        if (len <= 0) {
          throw new ASN1Exception(
              decoder, "Invalid format of constructed value");
        }

        octetLength += len;
        if (lastBitLength == 0) {
          allocateBits(octetLength * 8);
        } else {
          resizeBits(octetLength * 8);
        }

        // lastOctetLength becomes the offset where this segment starts and lastBitLength the byte
        // total so far; the segment is read in at that offset.
        lastOctetLength = lastBitLength;
        lastBitLength = octetLength;

        decoder.readBytesInto(this.bytes, lastOctetLength, len);
      }
      int unusedLength = 0;
      if (lastOctetLength >= 0) {
        // The first octet of the last segment holds the count of unused bits.
        unusedLength = bytes[lastOctetLength];
        int valueLength = 0;

        // Shifts the rest of the last segment left by one to drop its count octet. Example: one
        // segment 04 F0 F0 gives octetLength 3, shifted to F0 F0, then 2 * 8 - 4 = 12 bits.
        valueLength = lastBitLength - lastOctetLength - 1;
        if (valueLength > 0) {
          System.arraycopy(this.bytes, lastOctetLength + 1, this.bytes,
              lastOctetLength, valueLength);
        }
        octetLength--;
      }
      resizeBits(octetLength * 8 - unusedLength);

      // The indefinite form ends with an end-of-contents element, consumed here.
      if (hasTag && length == -9999) {
        readTagLength(decoder, Tag.END_OF_CONTENTS);
      }
    } else {
      // Primitive encoding
      if (length < 0) {
        throw new NegativeLengthException();
      }

      if (length != 0) {
        // Trims first octet, because it shows the length of unused bits.
        --length;

        // Primitive example: contents 04 F0 give length 1 and 1 * 8 - 4 = 4 bits.
        int unusedLength = decoder.readAndCapture();
        if (unusedLength < 0) {
          throw new EndOfInputException(decoder);
        }
        bitLength = length * 8 - unusedLength;
        bytes = new byte[length];

        decoder.readBytes(bytes);
      } else {
        // Empty contents give a zero-length value with bytes null.
        bitLength = 0;
        bytes = null;
      }
    }

    decoder.setTagClass((short) 3);
  }

	/** Length of bit stream. */
	public int getBitLength() throws NegativeLengthException {
		return bitLength;
	}

  /**
   * Returns whether 'bit'th bit is set or not.
   * When a bit that has not been allocated is looked up, simply returns
   * <code>false</code>.
   * @param bit Location of bit to be tested.
   * @return <code>true</code> if 'bit'th bit is on, otherwise returns
   *         <code>false</code>.
   */
  public boolean isBitSet(int bit) {
    int pos = bit / 8;
    // Bit 0 is the most significant bit of byte 0: bit 9 is mask 0x40 in byte 1.
    int mask = 1 << (7 - (bit % 8));
    do {
      // Only the buffer size is checked, not bitLength.
      if (bytes == null || bytes.length <= pos) {
        break;
      }
      return (bytes[pos] & mask) != 0 ? true : false;
    } while (false);

    // When a bit that has not allocated is specified, simply returns false.
    return false;
  }

  /**
   * Converts preceded bit stream into <code>boolean</code> array.
   * @return Array that holds the bit stream values.
   */
  public boolean[] toBooleanArray() {
    int sourceBitLength = bitLength;
    boolean[] booleans = new boolean[sourceBitLength];
    int bitLength_;
    int j = 0;
    sourceBitLength = bitLength;
    for (int i = 0; ; ++i) {
      if (i >= bytes.length) {
        break;
      }
      int source = bytes[i];
      int mask = 0x80;

      // At most eight bits per byte and bitLength in total, so padding bits are dropped.
      bitLength_ = sourceBitLength < 8 ? sourceBitLength : 8;

      for (int k = 0; ; ++k) {
        if (k >= bitLength_) {
          break;
        }
        booleans[j++] = (source & mask) != 0 ? true : false;
        mask >>= 1;
      }
      sourceBitLength -= 8;
    }
    return booleans;
  }

  /**
   * Assigns new value to the specified bit in the bit stream.
   * @param bit Location of the targeted bit is set.
   * @param value New value to be assigned to 'bit'th bit in the stream.
   */
  public void assignBit(int bit, boolean value) {
    int pos = bit / 8;
    int mask = 1 << (7 - (bit % 8));

    // Grows the buffer to pos + 1 bytes, keeping the earlier bytes.
    if (bytes == null) {
      bytes = new byte[pos + 1];
    } else if (bytes.length < pos + 1) {
      // Reallocates the buffer.
      byte[] tmp = new byte[pos + 1];
      System.arraycopy(bytes, 0, tmp, 0, bytes.length);
      bytes = tmp;
    }

    // Sets specified bit using the mask.
    bytes[pos] = (byte)(value ? bytes[pos] | mask : bytes[pos] & ~mask);

    // bitLength only grows; clearing a bit never shortens the string.
    if (bit + 1 > bitLength) {
      bitLength = bit + 1;
    }
  }

  /**
   * Turns on 'bit'th bit in the stream.
   * @param bit Location of the bit is turned on.
   */
	public void setBit(int bit) {
    assignBit(bit, true);
	}

  /**
   * Reallocates memory for a bit stream. It composed to be any zombie data is
   * never generated. If the bit stream is not originally allocated yet, simply
   * a new one is allocated.
   * @param bitLength_ Bit length of the one to be allocated.
   */
  private void resizeBits(int bitLength_) {
    bitLength = bitLength_;
    int size = bitLength / 8;
    if (bitLength % 8 != 0) {
      ++size;
    }

    // A new zeroed array whenever the size changes; shrinking drops trailing bytes and growing
    // adds zero bytes.
    if(bytes == null || bytes.length != size ){
      byte[] tmp = bytes;
      bytes = new byte[size];
      if (tmp == null) {
        return;
      }
      System.arraycopy( tmp, 0, bytes, 0, Math.min(tmp.length, size) );
    }
  }

  /**
   * Encodes the <code>BitStringValue</code> object to BER encoded bytes.
   * @param co <code>EncodeBuffer</code> object to be input the encoded <code>BitStringValue</code>
   *           object.
   * @param hasTag Whether tag is put or not.
   * @return Length of the encoded bytes.
   */
  public int encode(EncodeBuffer co, boolean hasTag) throws ASN1Exception {
	// Unused bits in the last octet: 12 bits leave 4, a multiple of 8 leaves 0.
	int fillLength = (bitLength % 8);
    if (fillLength != 0) {
      fillLength = 8 - fillLength;
    }
	Tag tag = hasTag ? bitStringTag : null;
	// One extra octet holds the unused-bit count; an empty value encodes as that octet alone.
	int valueLength = (bytes == null ? 0 : bytes.length) + 1;
	if (bytes != null) {
	  // Contents are written before the count octet and the header last, with the header size
	  // added to the returned length.
	  co.writeBytes(bytes);
	}
	co.writeByte((byte)fillLength);
	if (tag != null) {
	  valueLength += co.writeHeader(tag, valueLength);
	}
	return valueLength;
  }

  /**
   * Returns a <code>String</code> instance that represents hexadecimal
   * notation of the preceded bit stream.
   * @return <code>String</code> instance.
   */
  public String toHexString() {
    String str = new String("");
    int i = 0;
    for(;;){
      if (i >= bytes.length) {
        break;
      }
      // Every byte is shown, padding bits included.
      str += HexFormatter.format(bytes[i]);
	  ++i;
    }
    return str;
  }

  /**
   * Returns a <code>String</code> instance that represents binary
   * notation of the preceded bit stream.
   * @return <code>String</code> instance.
   */
  public String toString() {
    // Only the first bitLength bits, through toBooleanArray.
    boolean[] booleans = toBooleanArray();
	String str = new String("");
    int i = 0;
    for(;;){
      if (i >= booleans.length) {
        break;
      }
      str += booleans[i] ? "1" : "0";
      ++i;
    }
    return str;
  }
}
