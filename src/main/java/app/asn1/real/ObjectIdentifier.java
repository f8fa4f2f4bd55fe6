package app.asn1.real;

import java.io.IOException;

/**
 * Internal representation of the ASN.1 OBJECT IDENTIFIER type value.
 */
public class ObjectIdentifier extends Asn1Type {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE, 0x06);

  /** The arcs. */
  public int[] components;

  public ObjectIdentifier() {
  }

  public ObjectIdentifier(int[] components) {
    this.components = components;
  }

  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    int len = length;
    if (explicit) {
      len = readTagLength(dec, TAG);
    }

    components = dec.readOid(len);

    dec.setTagClass((short) 0x06);
  }

  /**
   * Encodes the arcs in base 128, the first two in one subidentifier
   * (40 * first + second).
   */
  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    // At least two arcs are needed, because the first two are packed into one subidentifier.
    if (components == null || components.length < 2) {
      throw new InvalidOidException();
    }

    int len = 0;
    // The buffer fills backwards, so the last arc is written first and the arcs end up in order.
    for (int i = components.length - 1; i >= 2; i--) {
      len += buf.writeLength(components[i]);
    }
    // For example, arcs 1.2.840 are written as 840 first and then 40 * 1 + 2 = 42.
    len += buf.writeLength(40 * components[0] + components[1]);

    if (explicit) {
      len += buf.writeHeader(TAG, len);
    }
    return len;
  }

  /**
   * Returns the arcs in dotted notation.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < components.length; i++) {
      if (i > 0) {
        buffer.append('.');
      }
      buffer.append(components[i]);
    }
    return buffer.toString();
  }
}
