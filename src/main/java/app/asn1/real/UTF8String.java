/*
 * UTF8String of universal tag 12. Decode reads the content octets through an OctetString that
 * expects no tag of its own and turns them into value as UTF-8. Encode writes the UTF-8 bytes of
 * value and then adds the header in front.
 */
package app.asn1.real;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class UTF8String
    extends AbstractStringValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x0c);

  public UTF8String() {
    super((short) 0x0c);
  }

  public UTF8String(String strValue) {
    super(strValue, (short) 0x0c);
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {

    int bodySize = implicitTagSize;
    if (expectTag == true) {
      bodySize = readTagLength(berDecoder, TAG);
    }

    OctetString octetBuffer = new OctetString();

    // bodySize is passed on as the implicit size, so the OctetString reads exactly the body that
    // this element's header announced.
    octetBuffer.decode(berDecoder, false, bodySize);

    value = new String(octetBuffer.bytes, "UTF8");

    // an indefinite length body is closed by an end-of-contents tag
    if (expectTag == true && bodySize == -9999) {
      readTagLength(berDecoder, Tag.END_OF_CONTENTS);
    }
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    int totalSize = 0;
    try {
      // A value of "é" gives the two bytes C3 A9, so totalSize is 2 before the header and 4 after
      // it: 0C 02 C3 A9.
      byte[] valueBytes = value.getBytes("UTF8");

      totalSize = valueBytes.length;

      encodeBuffer.writeBytes(valueBytes);
    } catch (UnsupportedEncodingException uee) {
      System.out.println("This JVM does not support UTF-8 encoding");
      uee.printStackTrace();
    }

    if (setTag) {
      totalSize += encodeBuffer.writeHeader(TAG, totalSize);
    }

    return totalSize;
  }

  private byte[] newBytes(int length) {
    return new byte[length];
  }

  private byte[] copyBytes(byte[] bytes, int newLen) {
    // With mode 0 this returns a new array of newLen with bytes copied to its front, or a
    // zero-filled array when bytes is null.
    int Dflag = Asn1Type.mode;

    byte[] newBytes = new byte[newLen];

    if (Dflag == 0) {
      if (bytes != null) {
        System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
      }

      return newBytes;
    }
    return bytes;
  }
}
