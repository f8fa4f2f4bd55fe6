/*
 * Holds GeneralizedTime text and leaves all decoding and encoding to the shared string routines,
 * which it calls with universal tag 0x18. The text is not checked against the time format here.
 */
package app.asn1.real;

import java.io.IOException;

/**
 * GeneralizedTime: the time as text, <code>YYYYMMDDhhmmss[.fff]Z</code>.
 */
public class GeneralizedTime
    extends AbstractStringValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x18);

  public GeneralizedTime() {
    super((short) 0x18);
  }

  /**
   * Creates an empty value for decoding; the flag has no effect.
   */
  public GeneralizedTime(boolean flag) {
    super((short) 0x18);
  }

  public GeneralizedTime(String strValue) {
    super(strValue, (short) 0x18);
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {
    // When expectTag is false, implicitTagSize is the content length taken from an outer header.
    decodeValue(berDecoder, expectTag, implicitTagSize, TAG);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    return encodeValue(encodeBuffer, setTag, TAG);
  }
}
