/*
 * Holds an ENUMERATED value as a long. Decode reads the content as an integer, and encode writes
 * the value before its header.
 */
package app.asn1.real;

import java.io.IOException;

/**
 * Internal representation of the ASN.1 ENUMERATED type value.
 */
public class Enumerated extends Asn1Type {

  public static final Tag TAG = Tag.ENUMERATED;

  public long value;

  public Enumerated() {
  }

  public Enumerated(int value) {
    this.value = value;
  }

  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    int len = length;
    if (explicit) {
      // When explicit is false, length is the content length the caller already read.
      len = readTagLength(dec, TAG);
    }

    value = dec.readUnsigned(len, true);

    // Records in the decoder the universal tag number of the value just read.
    dec.setTagClass((short) 0x0a);
  }

  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    // writeLong returns the content length, which the header then carries.
    int len = buf.writeLong(value);
    if (explicit) {
      len += buf.writeHeader(TAG, len);
    }
    return len;
  }

  public String toString() {
    return Long.toString(value);
  }
}
