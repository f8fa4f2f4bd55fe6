/*
 * An IA5String value whose decode and encode both go through the shared string routines with
 * universal tag 0x16.
 */
package app.asn1.real;

import java.io.IOException;

public class IA5String
    extends AbstractStringValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x16);

  public IA5String() {
    super((short) 0x16);
  }

  public IA5String(String strValue) {
    super(strValue, (short) 0x16);
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {
    decodeValue(berDecoder, expectTag, implicitTagSize, TAG);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    // Returns the number of octets written, including the header only when setTag is true.
    return encodeValue(encodeBuffer, setTag, TAG);
  }
}
