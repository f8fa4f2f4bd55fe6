/*
 * Encodes and decodes the BER NULL value, universal tag 5, with an empty body. A shared INSTANCE
 * is available for callers. With mode 0, decode reads and checks the header through readTagLength
 * when expectTag is set. Encode writes only a header.
 */
package app.asn1.real;

import java.io.IOException;

public class NullValue
    extends Asn1Type {

  public static final Tag NULL_TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                             0x05);

  public static final NullValue INSTANCE = new NullValue();

  public NullValue() {
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {
    int Dflag = Asn1Type.mode;

    if (Dflag == 0 && expectTag == true) {
      readTagLength(berDecoder, NULL_TAG);
    }

    berDecoder.setTagClass((short) 0x05);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    int Dflag = Asn1Type.mode;

    int totalSize = 0;
    int result = setTag ? 1 : 0;

    if (Dflag == 0) {
      if (setTag) {
        // A size of 0 writes length octet 00 and then tag 05, so the output is 05 00 and the
        // return is 2.
        totalSize += encodeBuffer.writeHeader(NULL_TAG, totalSize);
      }
      result = totalSize;
    }

    return result;
  }

  public String toString() {
    return "NULL";
  }
}
