package app.asn1.real;

/**
 * Hexadecimal notation of octets.
 */
public class HexFormatter {

  private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

  /**
   * Returns the two hexadecimal digits of an octet.
   */
  public static String format(byte b) {
    // Masking with 0x0F undoes sign extension, so the byte -1 (0xFF) gives "FF" and never a
    // negative index.
    return new String(new char[] {DIGITS[(b >> 4) & 0x0F], DIGITS[b & 0x0F]});
  }
}
