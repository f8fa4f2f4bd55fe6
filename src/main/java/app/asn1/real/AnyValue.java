package app.asn1.real;

import java.io.IOException;

/**
 * An open type value: one complete element, tag and length included, kept as
 * it was read.
 */
public class AnyValue extends Asn1Type {

  /** The whole element. */
  public byte[] bytes;

  public AnyValue() {
  }

  public AnyValue(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * Reads the next whole element, constructed and indefinite length forms
   * included.
   */
  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    // explicit and length are ignored: the whole next element is read, header included.
    bytes = dec.readBytes();
  }

  /**
   * Writes the element unchanged.
   */
  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    buf.writeBytes(bytes);
    // bytes must be set. The count covers both header and contents.
    return bytes.length;
  }
}
