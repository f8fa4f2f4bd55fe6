/*
 * Decodes and re-encodes constructed ASN.1 values through the runtime. The values are an
 * EXTERNAL-style Sequence with absent optional fields, an EncodingChoice given in indefinite
 * length, ElementIterator walking definite and indefinite SEQUENCE contents, a size-checked
 * PrintableString and a SET OF INTEGER. The hex, encode and decode helpers of DerValuesTest build
 * the input bytes and assert that whole encodings are written and read. Error cases are checked
 * through the expected exception of the test annotation.
 */
package app.asn1.real;

import static app.asn1.real.DerValuesTest.decode;
import static app.asn1.real.DerValuesTest.encode;
import static app.asn1.real.DerValuesTest.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/** SEQUENCE, CHOICE and SET OF through the runtime, with BER length forms and errors. */
public class DerStructuresTest {

  /** SET OF INTEGER, encoded the way the generated SET OF classes do. */
  static class IntegerSet extends Asn1Type {
    /**
     * Kept in caller order; encode sorts copies of their encodings and leaves this array as given.
     */
    IntegerValue[] elements;

    IntegerSet(IntegerValue... elements) {
      this.elements = elements;
    }

    public int encode(EncodeBuffer buf, boolean withTag) throws ASN1Exception {
      int contentLength = 0;
      EncodeBuffer tmpBuf = new DefaultEncodeBuffer();
      OctetString[] ss = new OctetString[elements.length];
      // Each element is encoded with its tag into the scratch buffer, copied out, and the buffer
      // rewound so the next copy holds one element only. The summed lengths give the SET content
      // length, e.g. 3 + 3 + 4 = 10 (0x0A) in the test below.
      for (int i = elements.length - 1; i >= 0; i--) {
        contentLength += elements[i].encode(tmpBuf, true);
        ss[i] = new OctetString(tmpBuf.toByteArray());
        tmpBuf.rewind();
      }
      // Sorting the encodings, not the values, gives the DER SET OF order: 02 01 01 < 02 01 FF <
      // 02 02 01 00, although 256 > 1 > -1.
      Arrays.sort(ss);
      // Writing from last to first still yields ascending bytes in the test, so each write to this
      // buffer lands before the earlier ones. For the same reason the header written after the
      // content ends up in front of it.
      for (int i = elements.length - 1; i >= 0; i--) {
        // false writes the stored bytes without a new OCTET STRING tag and length. The return
        // value is dropped because contentLength already counts these bytes.
        ss[i].encode(buf, false);
      }
      if (withTag) {
        contentLength += buf.writeHeader(Tag.SET, contentLength);
      }
      return contentLength;
    }
  }

  /** PrintableString (SIZE (1..4)), checked the way the generated classes do. */
  static class ShortString extends PrintableString {
    public void decode(BerDecoder decoder, boolean explicit, int length)
      throws ASN1Exception, IOException {
      super.decode(decoder, explicit, length);
      // Checked only after the whole value is decoded, so a 5-octet string is read completely
      // before ConstraintException is thrown.
      if (!(getLength() >= 1 && getLength() <= 4)) {
        throw new ConstraintException(decoder, "getLength()", getLength());
      }
    }
  }

  @Test
  public void externalWithAbsentOptionalsAndOctetAlignedChoice() throws Exception {
    // 0x28 is the constructed universal tag 8 with 7 content octets; only indirectReference (02 01
    // 05) and the [1] primitive alternative 81 02 AB CD are present.
    byte[] der = hex("28 07 02 01 05 81 02 AB CD");
    Sequence external = decode(new Sequence(), der);
    assertNull(external.directReference);
    assertNull(external.dataValueDescriptor);
    assertEquals(5, external.indirectReference.value);
    assertEquals(EncodingChoice.OCTET_ALIGNED, external.encoding.getChoiceTag());
    assertArrayEquals(hex("AB CD"), ((OctetString) external.encoding.getElement()).bytes);
    // Absent optional fields write nothing, so re-encoding gives back the input exactly.
    assertArrayEquals(der, encode(external));
  }

  @Test
  public void indefiniteChoiceAlternativeIsReencodedDefinite() throws Exception {
    // [0] in indefinite form (A0 80) holds NULL and is closed by the end-of-contents octets 00 00.
    EncodingChoice choice = decode(new EncodingChoice(), hex("A0 80 05 00 00 00"));
    assertEquals(EncodingChoice.SINGLE_ASN1_TYPE, choice.getChoiceTag());
    assertArrayEquals(hex("05 00"), ((AnyValue) choice.getElement()).bytes);
    assertArrayEquals(hex("A0 02 05 00"), encode(choice));
  }

  @Test(expected = ChoiceException.class)
  public void choiceRejectsUnknownTag() throws Exception {
    // Context tag [3] (0x83) is expected to match no alternative, so decode throws
    // ChoiceException.
    new EncodingChoice().decode(new BerDecoder(hex("83 01 00")));
  }

  @Test
  public void iteratorStopsAtEndOfDefiniteAndIndefiniteSequence() throws Exception {
    // Both inputs carry one INTEGER inside the SEQUENCE and a NULL after it; the second uses
    // indefinite length and closes with 00 00.
    for (String ber : new String[] {"30 03 02 01 01 05 00", "30 80 02 01 01 00 00 05 00"}) {
      BerDecoder dec = new BerDecoder(hex(ber));
      Tag tag = new Tag();
      int len = dec.readHeader(tag);
      ElementIterator it = new ElementIterator(dec, len);
      BerLength elementLength = new BerLength();
      assertTrue(it.matchTag(Tag.UNIVERSAL, Tag.PRIMITIVE, 2, elementLength, false));
      new IntegerValue().decode(dec, true, elementLength.value);
      assertTrue(it.atEnd());
      // The NULL lies after the SEQUENCE, so the iterator must not match it even though its tag
      // fits.
      assertFalse(it.matchTag(Tag.UNIVERSAL, Tag.PRIMITIVE, 5, elementLength, false));
      // The readHeader result -9999 is compared as it stands. In that branch the 00 00
      // end-of-contents octets are read as a zero tag of length 0, which leaves the decoder on the
      // NULL.
      if (len == -9999) {
        assertEquals(0, dec.readHeader(tag));
        assertTrue(tag.isZero());
      }
      new NullValue().decode(dec);
    }
  }

  @Test(expected = ConstraintException.class)
  public void sizeConstraintViolation() throws Exception {
    // Five content octets exceed SIZE (1..4).
    decode(new ShortString(), hex("13 05 48 45 4C 4C 4F"));
  }

  @Test
  public void setOfIsSortedByUnsignedEncodings() throws Exception {
    IntegerSet set = new IntegerSet(new IntegerValue(256), new IntegerValue(-1),
                                    new IntegerValue(1));
    assertArrayEquals(hex("31 0A 02 01 01 02 01 FF 02 02 01 00"), encode(set));
  }
}
