/*
 * Holds an ASN.1 INTEGER as a long and converts it between BER content octets and text literals.
 * decode reads a sign-extended BigInteger with readBigInteger and narrows it to long. encode
 * widens the long, writes it with writeBigInteger, then adds the INTEGER_TAG header when explicit.
 * Narrowing with longValue keeps only the low 64 bits, so longer encodings lose their high part.
 */
package app.asn1.real;

import java.io.IOException;
import java.math.BigInteger;

public class IntegerValue
  extends Asn1Type {
  
  public final static Tag INTEGER_TAG = new Tag((short)0,(short)0,2);
  
  final static BigInteger BASE_256 = new BigInteger("256");
  final static BigInteger MINUS_ONE = new BigInteger("-1");
  final static BigInteger ZERO_VALUE = BigInteger.ZERO;
  /**
   * readBigInteger rejects lengths above this before reading any octet.
   */
  final static int MAX_LENGTH = 10000;
  
  /**
   * The Integer value.
   */
  public long value;
  
  /**
   * When false, writeBigInteger omits the extra 00 or FF octet that keeps the top bit equal to the
   * sign.
   */
  protected boolean isDefinite = true;
  
  /**
   * Creates the object.
   */
  public IntegerValue() {
    this.value = 0;
  }
  
  /**
   * Creates the Integer.
   */
  public IntegerValue(long v) {
    this.value = v;
  }
  
  /**
   * Creates the Integer.
   */
  public IntegerValue(BigInteger v) {
    this.value = v.longValue();
  }
  
  /**
   * Creates the Integer.
   */
  public IntegerValue(String s) {
    String sign = "";
    // A leading minus is split off so the radix prefix can be seen, then put back for parsing:
    // "-0x10" gives -16.
    if (s.charAt(0) == '-') {
      s = s.substring(1);
      sign = "-";
    }
    int radix;
    if (s.startsWith("0x")) {
      radix = 16;
      s = s.substring(2);
    } else if (s.startsWith("0b")) {
      radix = 2;
      s = s.substring(2);
    } else if (s.startsWith("0o")) {
      radix = 8;
      s = s.substring(2);
    } else {
      // Text without a prefix is parsed as decimal.
      value = new BigInteger(sign + s).longValue();
      return;
    }
    initFromString(sign + s, radix);
  }
  
  /**
   * Creates the Integer.
   */
  public IntegerValue(String s, int radix) {
    initFromString(s, radix);
  }
  
  private void initFromString(String s, int radix) {
    isDefinite = true;
    value = new BigInteger(s, radix).longValue();
    if (radix == 10) {
      return;
    }
    if (s.length() <= 0) {
      return;
    }
    if (s.charAt(0) == '-') {
      return;
    }
    if (s.charAt(0) == '0') {
      return;
    }
    // A literal filling whole octets whose top bit is set is taken
    // as a negative two's complement number.
    int digitsPerOctet;
    int signDigit;
    switch (radix) {
    case 16:
      digitsPerOctet = 2;
      signDigit = 8;
      break;
    case 8:
      digitsPerOctet = 3;
      signDigit = 4;
      break;
    case 2:
      digitsPerOctet = 8;
      signDigit = 1;
      break;
    default:
      return;
    }
    if (s.length() % digitsPerOctet != 0) {
      return;
    }
    int digit = Character.digit(s.charAt(0), radix);
    if (digit < signDigit) {
      return;
    }
    // The literal's bits are reread as signed: hex "80" is 128, toByteArray gives 00 80, the zero
    // is dropped and 80 reads as -128.
    byte[] b = new BigInteger(s, radix).toByteArray();
    int from = 0;
    while (from < b.length && b[from] == 0) {
      from++;
    }
    byte[] trimmed = new byte[b.length - from];
    System.arraycopy(b, from, trimmed, 0, trimmed.length);
    value = new BigInteger(trimmed).longValue();
  }
  
  /**
   * Reads a signed big-endian integer of the given number of octets.
   */
  public static BigInteger readBigInteger(InputReader buf, int len)
    throws ASN1Exception, IOException {
    BigInteger res = null;
    if (len > MAX_LENGTH) {
      throw new ASN1Exception
        ("too big integer value (length is " + len + ")");
    }
    for (int i = 0; i < len; i++) {
      int b;
      if ((b = buf.readByte()) < 0) {
        throw new EndOfInputException(buf);
      }
      if (i == 0) {
        // The first octet seeds -1 or 0 so its top bit sign-extends: FF 7F becomes -1, then
        // -1*256+127 = -129. A zero length returns 0.
        res = new BigInteger(b > 0x7F ? "-1" : "0");
      }
      res = res.multiply(BASE_256).add(new BigInteger(Integer.toString(b)));
    }
    if (res == null) {
      res = ZERO_VALUE;
    }
    return res;
  }
  
  /**
   * Writes a bignum into buffer.
   * @return number of octets to encode the value
   */
  protected static int writeBigInteger(ByteWriter buf, BigInteger n,
                                       boolean definite, boolean write) {
    int len = 0, fb;
    BigInteger n1 = n;
    do {
      BigInteger[] dr = n1.divideAndRemainder(BASE_256);
      n1 = dr[0];
      fb = dr[1].intValue();
      // divideAndRemainder truncates toward zero, so a negative quotient with a remainder is moved
      // down one to floor it: -257 gives -1 remainder -1, adjusted to -2, emitting FF then FE.
      if ((n1.compareTo(ZERO_VALUE) == -1) && fb != 0) {
        n1 = n1.add(MINUS_ONE);
      }
      if (write) {
        // Octets come out least significant first, as the buffer is filled back to front and
        // encode writes the header after the content.
        buf.writeByte((byte)fb);
      }
      len++;
    } while ((n1.compareTo(ZERO_VALUE) != 0) &&
             n1.compareTo(MINUS_ONE) != 0);
    // Adds 00 when a positive value's top octet has bit 7 set (128 becomes 00 80) and FF when a
    // negative one's has it clear (-129 becomes FF 7F).
    if (definite && n.compareTo(ZERO_VALUE) > 0 && (fb & 0x80) == 0x80) {
      if (write) {
        buf.writeByte((byte)0);
      }
      len++;
    } else if (definite && n.compareTo(ZERO_VALUE) < 0 && (fb & 0x80) == 0) {
      if (write) {
        buf.writeByte((byte)0xFF);
      }
      len++;
    }
    return len;
  }
  
  /**
   * Decodes the value from input.
   * @see #encode
   */
  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    int len = length;
    if (explicit) {
      len = readTagLength(dec, INTEGER_TAG);
    }
    value = readBigInteger(dec, len).longValue();
    // Records 2 as the tag class that notifyValue later hands to listeners.
    dec.setTagClass((short) 2);
  }
  
  /**
   * Encodes the bignum.
   * @see #decode
   */
  public int encode(EncodeBuffer enc, boolean explicit)
    throws ASN1Exception {
    int len = writeBigInteger(enc, BigInteger.valueOf(value), isDefinite, true);
    if (explicit) {
      len += enc.writeHeader(INTEGER_TAG, len);
    }
    return len;
  }
  
  /**
   * Returns a String representation.
   */
  public String toString() {
    return Long.toString(value);
  }
  
  /**
   * Returns true if the Integer holds the given value.
   */
  public boolean isValue(long v) {
    return value == v;
  }
  
}
