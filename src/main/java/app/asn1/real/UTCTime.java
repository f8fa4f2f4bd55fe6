package app.asn1.real;

import java.io.IOException;

/**
 * UTCTime: the time as text, <code>YYMMDDhhmmssZ</code>.
 */
public class UTCTime
    extends AbstractStringValue {

  public static final Tag TAG = new Tag(Tag.UNIVERSAL, Tag.PRIMITIVE,
                                        0x17);

  public UTCTime() {
    // 0x17 is the universal tag number of UTCTime and has to agree with TAG.
    super((short) 0x17);
  }

  /**
   * Creates an empty value for decoding; the flag has no effect.
   */
  public UTCTime(boolean flag) {
    super((short) 0x17);
  }

  public UTCTime(String strValue) {
    super(strValue, (short) 0x17);
  }

  public void decode(BerDecoder berDecoder,
                     boolean expectTag,
                     int implicitTagSize) throws ASN1Exception, IOException {
    decodeValue(berDecoder, expectTag, implicitTagSize, TAG);
  }

  public int encode(EncodeBuffer encodeBuffer, boolean setTag) throws
      ASN1Exception {
    return encodeValue(encodeBuffer, setTag, TAG);
  }

  /**
   * Returns the time with a four-digit year, <code>YYYYMMDDhhmmssZ</code>
   * (years below 50 are 20YY, the others 19YY).
   */
  public String toString() {
    // The first two characters must be digits, or parseInt throws; for example "490101000000Z"
    // gives 2049 and "500101000000Z" gives 1950.
    int year = Integer.parseInt(value.substring(0, 2));
    return (year < 50 ? "20" : "19") + value;
  }
}
