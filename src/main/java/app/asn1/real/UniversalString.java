/*
 * Converts UniversalString text itself rather than through the shared string routines. Decode
 * turns each four-octet group into one code point, and encode writes each code point as four
 * octets, backwards, before the header.
 */
package app.asn1.real;

import java.io.IOException;

/**
 * UniversalString: four octets per character (UCS-4, big-endian).
 */
public class UniversalString
    extends AbstractStringValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x1c);

  public UniversalString() {
    super((short) 0x1c);
  }

  public UniversalString(String strValue) {
    super(strValue, (short) 0x1c);
  }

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

    StringBuffer chars = new StringBuffer();
    // Only whole groups are read: a 10-octet body gives 2 characters and leaves its last 2 octets
    // unread.
    for (int i = bodySize / 4; i > 0; i--) {
      chars.appendCodePoint((int) berDecoder.readUnsigned(4, false));
    }
    value = chars.toString();

    berDecoder.setTagClass((short) 0x1c);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    // Code points keep characters outside the basic plane whole, where Java chars would split them
    // into surrogate pairs.
    int[] codePoints = value.codePoints().toArray();
    int totalSize = 0;

    // the buffer fills backwards: last character first, low octet first
    for (int i = codePoints.length - 1; i >= 0; i--) {
      // Shifts 0, 8, 16 and 24 write the low octet first; read forwards the octets are big-endian,
      // so 0x41 becomes 00 00 00 41.
      for (int shift = 0; shift < 32; shift += 8) {
        encodeBuffer.writeByte((byte) (codePoints[i] >> shift));
      }
      totalSize += 4;
    }

    if (setTag) {
      totalSize += encodeBuffer.writeHeader(TAG, totalSize);
    }

    return totalSize;
  }
}
