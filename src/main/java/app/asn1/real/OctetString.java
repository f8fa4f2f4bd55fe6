package app.asn1.real;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Internal representation of the ASN.1 OCTET STRING type value.
 * <p>
 * The octets compare in DER SET OF order, so that encoded members of a SET OF
 * can be held and sorted as OCTET STRINGs and written back with
 * <code>encode(buf, false)</code>.
 */
public class OctetString extends Asn1Type
  implements Comparable<OctetString> {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE, 0x04);

  /** The octets. */
  public byte[] bytes;

  public OctetString() {
  }

  public OctetString(byte[] bytes) {
    this.bytes = bytes;
  }

  /**
   * Creates the value from a copy of a part of an array.
   */
  public OctetString(byte[] bytes, int offset, int length) {
    // The octets are copied, so later changes to the source array do not reach this value.
    this.bytes = new byte[length];
    System.arraycopy(bytes, offset, this.bytes, 0, length);
  }

  /**
   * Creates the value from value notation such as <code>"'0A1B'H"</code>,
   * <code>"'0101'B"</code> or a quoted string.
   */
  public OctetString(String value) throws ValueFormatException {
    this.bytes = BinaryStringParser.parseString(value);
  }

  /**
   * Decodes the value from input; constructed encodings are joined from
   * their primitive segments.
   */
  public void decode(BerDecoder dec, boolean explicit, int length)
    throws ASN1Exception, IOException {
    int len = length;
    if (explicit) {
      len = readTagLength(dec, TAG);
    }

    // Whether the value is constructed comes from the header the decoder read last, either just
    // above or by the caller.
    Tag tag = dec.getTag();
    if (tag != null && tag.isConstructed()) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ElementIterator itr = new ElementIterator(dec, len);
      while (!itr.atEnd()) {
        // Every segment has to carry the OCTET STRING tag, and its length sizes the segment array.
        byte[] segment = new byte[readTagLength(dec, TAG)];
        dec.readBytes(segment);
        out.write(segment, 0, segment.length);
      }
      bytes = out.toByteArray();
      // an indefinite length body is closed by an end-of-contents tag
      if (explicit && len == -9999) {
        readTagLength(dec, Tag.END_OF_CONTENTS);
      }
    } else {
      // A negative len here is the indefinite length -9999 on a primitive encoding, which has no
      // end marker.
      if (len < 0) {
        throw new NegativeLengthException();
      }
      bytes = new byte[len];
      dec.readBytes(bytes);
    }

    dec.setTagClass((short) 0x04);
  }

  public int encode(EncodeBuffer buf, boolean explicit)
    throws ASN1Exception {
    int len = bytes.length;
    // The octets go in before the header, because the buffer fills backwards.
    buf.writeBytes(bytes);
    if (explicit) {
      len += buf.writeHeader(TAG, len);
    }
    return len;
  }

  /**
   * Compares the octets as unsigned numbers, one by one; of two values that
   * agree up to the shorter length the shorter comes first.
   */
  public int compareTo(OctetString other) {
    int n = Math.min(bytes.length, other.bytes.length);
    for (int i = 0; i < n; i++) {
      // Masking with 0xFF makes 0x80 sort after 0x7F instead of sorting as -128.
      int a = bytes[i] & 0xFF;
      int b = other.bytes[i] & 0xFF;
      if (a != b) {
        // The difference lies between -255 and 255, so it cannot overflow.
        return a - b;
      }
    }
    // A prefix sorts first: 0A comes before 0A00.
    return bytes.length - other.bytes.length;
  }

  /**
   * Returns the octets in hexadecimal notation.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      buffer.append(HexFormatter.format(bytes[i]));
    }
    return buffer.toString();
  }
}
