package app.asn1.real;

import java.io.IOException;

/**
 * Java class representation of object DescriptorValue
 */

public class ObjectDescriptorValue extends AbstractStringValue {
  /** ASN.1 Tag for object DescriptorValue. */
  public static final Tag TAG = new Tag((short) 0/*UNIVERSAL*/, (short) 0/*PRIMITIVE*/, 7);

  /** Empty constructor. */
  public ObjectDescriptorValue() {
    // This tag number must match the number in TAG, 7.
    super((short) 7);
  }

  /** Constructor with value. */
  public ObjectDescriptorValue(String value) {
    super(value, (short) 7);
  }

  public void decode(BerDecoder decoder, boolean implicit,
                     int tagLength) throws ASN1Exception, IOException {
    // Passes TAG so the shared code handles headers, segments and length checks.
    decodeValue(decoder, implicit, tagLength, TAG);
  }

  public int encode(EncodeBuffer buffer, boolean implicit)
      throws ASN1Exception {
    return encodeValue(buffer, implicit, TAG);
  }
}
