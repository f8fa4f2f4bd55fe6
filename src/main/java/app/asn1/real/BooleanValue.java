package app.asn1.real;

import java.io.IOException;

/**
 * Internal representation of the ASN.1 BOOLEAN type value.
 */
public class BooleanValue extends Asn1Type {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE, 0x01);

  public boolean value;

  public BooleanValue() {
  }

  public BooleanValue(boolean value) {
    this.value = value;
  }

  /**
   * Creates the value from value notation, <code>TRUE</code> or
   * <code>FALSE</code>.
   */
  public BooleanValue(String value) {
    this(value, false);
  }

  /**
   * Creates the value from value notation; any other text gives
   * defaultValue.
   */
  public BooleanValue(String value, boolean defaultValue) {
    // Only the exact upper-case words match; null, "true" or any other text gives defaultValue.
    if ("TRUE".equals(value)) {
      this.value = true;
    } else if ("FALSE".equals(value)) {
      this.value = false;
    } else {
      this.value = defaultValue;
    }
  }

  public boolean equalsValue(boolean v) {
    return value == v;
  }

  /**
   * Decodes the value; any non-zero octet is TRUE.
   */
  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    if (explicit) {
      readTagLength(dec, TAG);
    }

    // One content octet is read, and any non-zero octet counts as TRUE, so both 0x01 and 0xFF
    // decode as TRUE.
    value = dec.readByte() != 0;

    // Records 0x01, the universal tag number of BOOLEAN, on the decoder.
    dec.setTagClass((short) 0x01);
  }

  /**
   * Encodes TRUE as 0xFF and FALSE as 0x00.
   */
  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    int len = 1;
    // The content goes in before the header because the buffer fills from its end towards its
    // start.
    buf.writeByte(value ? (byte) 0xFF : (byte) 0x00);
    if (explicit) {
      len += buf.writeHeader(TAG, len);
    }
    return len;
  }

  public String toString() {
    return value ? "TRUE" : "FALSE";
  }
}
