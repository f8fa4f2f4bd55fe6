/*
 * Round-trips INTEGER, OBJECT IDENTIFIER, BIT STRING, UTCTime, GeneralizedTime and OCTET STRING
 * values through DER and compares them with fixed encodings. It also supplies the hex, encode and
 * decode helpers that DerStructuresTest imports. encode asserts that the reported length equals
 * the bytes written, and decode that the whole input is consumed, so every round trip also checks
 * lengths.
 */
package app.asn1.real;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** DER round trips of the value types, compared with known X.690 encodings. */
public class DerValuesTest {

  static byte[] hex(String s) {
    // Tokens are split on runs of spaces, parsed base 16 and narrowed to a byte, so "FF" becomes
    // -1. An empty or blank string yields one empty token, and parseInt then throws
    // NumberFormatException.
    String[] parts = s.trim().split(" +");
    byte[] b = new byte[parts.length];
    for (int i = 0; i < parts.length; i++) {
      b[i] = (byte) Integer.parseInt(parts[i], 16);
    }
    return b;
  }

  static byte[] encode(Asn1Type value) throws ASN1Exception {
    EncodeBuffer buf = new DefaultEncodeBuffer();
    int len = value.encode(buf, true);
    byte[] bytes = buf.toByteArray();
    assertEquals(bytes.length, len);
    return bytes;
  }

  static <T extends Asn1Type> T decode(T value, byte[] bytes) throws Exception {
    BerDecoder dec = new BerDecoder(bytes);
    value.decode(dec);
    assertEquals(bytes.length, dec.getPosition());
    return value;
  }

  @Test
  public void integerUsesMinimalTwosComplement() throws Exception {
    // 128 needs a leading 00 so its top bit is not read as a sign; -129 is FF 7F in two octets.
    long[] values = {0, 127, 128, -129};
    String[] der = {"02 01 00", "02 01 7F", "02 02 00 80", "02 02 FF 7F"};
    for (int i = 0; i < values.length; i++) {
      assertArrayEquals(hex(der[i]), encode(new IntegerValue(values[i])));
      assertEquals(values[i], decode(new IntegerValue(), hex(der[i])).value);
    }
  }

  @Test
  public void objectIdentifierPacksFirstTwoArcsAndBase128() throws Exception {
    // 2A = 40 × 1 + 2 packs the first two arcs. 840 = 6 × 128 + 72 gives 86 48, and 113549 = 6 ×
    // 16384 + 119 × 128 + 13 gives 86 F7 0D, with the high bit set on all but the last octet of
    // each arc.
    byte[] der = hex("06 06 2A 86 48 86 F7 0D");
    int[] arcs = {1, 2, 840, 113549};
    assertArrayEquals(der, encode(new ObjectIdentifier(arcs)));
    assertArrayEquals(arcs, decode(new ObjectIdentifier(), der).components);
  }

  @Test
  public void bitStringCarriesUnusedBits() throws Exception {
    // The first content octet 04 counts unused bits: 6 octets are 48 bits, of which 44 are used.
    byte[] der = hex("03 07 04 0A 3B 5F 29 1C D0");
    byte[] bits = hex("0A 3B 5F 29 1C D0");
    assertArrayEquals(der, encode(new BitStringValue(44, bits)));
    BitStringValue decoded = decode(new BitStringValue(), der);
    assertEquals(44, decoded.bitLength);
    assertArrayEquals(bits, decoded.bytes);
  }

  @Test
  public void timesReadAsFourDigitYears() throws Exception {
    byte[] utc = hex("17 0D 39 39 31 32 33 31 32 33 35 39 35 39 5A");
    assertArrayEquals(utc, encode(new UTCTime("991231235959Z")));
    // The two-digit years 99 and 49 are expected to read as 1999 and 2049.
    assertEquals("19991231235959Z", decode(new UTCTime(true), utc).toString());
    assertEquals("20490101000000Z", new UTCTime("490101000000Z").toString());

    // 0x13 = 19 content octets; the fractional seconds .123 survive the round trip.
    byte[] gen = hex("18 13 32 30 32 34 30 32 32 39 31 32 30 30 30 30 2E 31 32 33 5A");
    assertArrayEquals(gen, encode(new GeneralizedTime("20240229120000.123Z")));
    assertEquals("20240229120000.123Z",
                 decode(new GeneralizedTime(true), gen).toString());
  }

  @Test
  public void longFormLengths() throws Exception {
    byte[] content = new byte[300];
    Arrays.fill(content, (byte) 7);
    byte[] der = encode(new OctetString(content));
    // 300 = 0x012C does not fit the short form, so 82 announces two length octets.
    assertArrayEquals(hex("04 82 01 2C"), Arrays.copyOf(der, 4));
    assertArrayEquals(content, decode(new OctetString(), der).bytes);
  }

  @Test
  public void constructedIndefiniteOctetStringJoinsSegments() throws Exception {
    // 24 80 opens a constructed indefinite string; the segments 04 02 AB CD and 04 01 EF are
    // joined, and 00 00 ends it.
    byte[] ber = hex("24 80 04 02 AB CD 04 01 EF 00 00");
    assertArrayEquals(hex("AB CD EF"), decode(new OctetString(), ber).bytes);
  }
}
