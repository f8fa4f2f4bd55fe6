/*
 * A TeletexString value that hands decoding and encoding to the shared string routines with
 * universal tag 0x14. The octets are kept as the base class stores them.
 */
package app.asn1.real;

import java.io.IOException;

public class TeletexString
    extends AbstractStringValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x14);

  public TeletexString() {
    super((short) 0x14);
  }

  public TeletexString(String strValue) {
    super(strValue, (short) 0x14);
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {
    decodeValue(berDecoder, expectTag, implicitTagSize, TAG);
  }

  /**
   * Returns the number of octets written, including the header only when setTag is true.
   */
  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    return encodeValue(encodeBuffer, setTag, TAG);
  }
}
