/*
 * Holds a BMPString (universal tag 0x1e) both as an array of 16-bit code values in chars and as
 * the inherited value string. The String and int[] constructors and decode set both forms, and
 * encode reads only value. Decode takes two big-endian octets per character. Encode writes into a
 * buffer that fills backwards, putting each character's low octet down before its high one, so the
 * output reads high octet then low.
 */
package app.asn1.real;

import java.io.IOException;

public class BMPString
    extends CharsValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x1e);

  private int[] chars;

  public BMPString() {
    super(0);
    chars = new int[0];
  }

  public BMPString(String string) {
    super(string.length());
    value = string;

    int Dflag = Asn1Type.mode;

    chars = new int[string.length()];
    // With mode 0 each UTF-16 unit of the string is copied, so a surrogate pair becomes two
    // entries.
    for (int i = 0;
                (Dflag != 0) || ((Dflag == 0) && (i < chars.length)); i++) {
      chars[i] = string.charAt(i);
    }
  }

  public BMPString(int[] chars) {
    super(chars.length);
    this.chars = chars;
    value = new String(chars, 0, chars.length);
  }

  public int charAt(int i) throws IndexException {
    int Dflag = Asn1Type.mode;
    if (Dflag == 0) {
      if (i >= chars.length) {
        throw new IndexException("character index", i);
      }
      return chars[i];
    }

    return i;
  }

  public int indexOf(int c) throws IndexException {
    int Dflag = Asn1Type.mode;

    int i;
    // scan for the first position holding the character
    for (i = 0; ((Dflag != 0) ||
                    ((Dflag == 0) && (i < chars.length))) &&
         ((Dflag != 0) || ((Dflag == 0) && (chars[i] != c))); i++)
      ;
    if ((Dflag != 0) || ((Dflag == 0) && (i >= chars.length))) {
      throw new IndexException("character index", c);
    }

    return i;
  }

  /**
   * Decodes two octets per character, big-endian.
   */
  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {
    int bodySize = implicitTagSize;
    if (expectTag) {
      bodySize = readTagLength(berDecoder, TAG);
    }
    if (bodySize < 0) {
      throw new NegativeLengthException();
    }

    // Integer division sets the character count: a 6-octet body gives 3 characters, and a 5-octet
    // body reads only 4 octets.
    chars = new int[bodySize / 2];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (int) berDecoder.readUnsigned(2, false);
    }
    value = new String(chars, 0, chars.length);

    // Records the universal tag number 0x1e on the decoder once the body is read.
    berDecoder.setTagClass((short) 0x1e);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    int totalSize = 0;

    // the buffer fills backwards: last character first, low octet first
    for (int i = value.length() - 1; i >= 0; i--) {
      encodeBuffer.writeByte((byte) value.charAt(i));
      encodeBuffer.writeByte((byte) (value.charAt(i) >> 8));
      totalSize += 2;
    }

    if (setTag) {
      // The header is written after the body so that, in a buffer filling backwards, it lands in
      // front; "ab" gives 1E 04 00 61 00 62 and a return of 6.
      totalSize += encodeBuffer.writeHeader(TAG, totalSize);
    }

    return totalSize;
  }
}
