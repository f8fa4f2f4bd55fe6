/*
 * Decodes and encodes a BER SEQUENCE of five optional fields under context-specific constructed
 * tags [0] to [4], followed by a mandatory untagged BIT STRING. decode tries each tag in ascending
 * order and leaves any absent field null. encode walks the same fields from last to first and
 * wraps each present tagged field's complete inner encoding in its context header. The required
 * field must be set before encode, and input that lacks it raises MissingTagException.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BitStringValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingTagException;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 *  TaggedFieldSet ::= SEQUENCE {
 * 		entry1 [0] OptionalPairSequence OPTIONAL,
 * 		entry2 [1] OptionalPairSequence OPTIONAL,
 * 		entry3 [2] BIT STRING OPTIONAL,
 * 		entry4 [3] OptionalPairSequence OPTIONAL,
 * 		entry5 [4] OCTET STRING OPTIONAL,
 * 		entry6 BIT STRING
 * }
 */
public class TaggedFieldSet extends Asn1Type {

  public void clearFields () {
    this.firstEntry = null;
    this.secondEntry = null;
    this.thirdEntry = null;
    this.fourthEntry = null;
    this.fifthBytes = null;
    this.requiredEntry = null;
  }

  public void decode (
      final BerDecoder decoder,
      final boolean consumeHeader,
      final int len)
      throws ASN1Exception, IOException {
    final int bytesRemaining;

    if (consumeHeader) {
      bytesRemaining = readTagLength (decoder, Tag.SEQUENCE);
    } else {
      bytesRemaining = len;
    }

    // Clearing first means any optional field missing from the new input ends up null rather than
    // holding a value from an earlier decode.
    clearFields ();

    ElementIterator fields = new ElementIterator (decoder, bytesRemaining);
    BerLength lenHolder = new BerLength ();

    // Each [n] tag wraps a complete inner encoding, so the inner decode is told to read its own
    // header as well.
    if (fields.matchTag ((short) 128, (short) 32, 0, lenHolder, true)) {
      this.firstEntry = new OptionalPairSequence ();
      this.firstEntry.decode (decoder, true, lenHolder.value);
    }
    if (fields.matchTag ((short) 128, (short) 32, 1, lenHolder, true)) {
      this.secondEntry = new OptionalPairSequence ();
      this.secondEntry.decode (decoder, true, lenHolder.value);
    }
    if (fields.matchTag ((short) 128, (short) 32, 2, lenHolder, true)) {
      this.thirdEntry = new BitStringValue ();
      this.thirdEntry.decode (decoder, true, lenHolder.value);
    }
    if (fields.matchTag ((short) 128, (short) 32, 3, lenHolder, true)) {
      this.fourthEntry = new OptionalPairSequence ();
      this.fourthEntry.decode (decoder, true, lenHolder.value);
    }
    if (fields.matchTag ((short) 128, (short) 32, 4, lenHolder, true)) {
      this.fifthBytes = new OctetString ();
      this.fifthBytes.decode (decoder, true, lenHolder.value);
    }
    // The closing universal BIT STRING (tag 3) is mandatory; without it decoding fails even if
    // every tagged field was present.
    if (fields.matchTag ((short) 0, (short) 0, 3, lenHolder, false)) {
      this.requiredEntry = new BitStringValue ();
      this.requiredEntry.decode (decoder, true, lenHolder.value);
    } else {
      throw new MissingTagException (decoder);
    }
  } // decode

  public int encode (EncodeBuffer encoder, boolean withTag)
      throws ASN1Exception {
    int len = 0;
    int lenHolder;

    // The required field is encoded first because fields are emitted from last to first, and
    // requiredEntry must be non-null here.
    len += this.requiredEntry.encode (encoder, true);

    if (this.fifthBytes != null) {
      // The inner OCTET STRING keeps its own tag and the [4] header wraps its whole length. For
      // example, 3 data bytes encode to 5, and a two-byte short-form [4] header brings this
      // field's share of len to 7.
      lenHolder = this.fifthBytes.encode (encoder, true);
      len += lenHolder;
      len += encoder.writeHeader (
          (short) 128, (short) 32, 4, lenHolder);
    }

    if (this.fourthEntry != null) {
      lenHolder = this.fourthEntry.encode (encoder, true);
      len += lenHolder;
      len += encoder.writeHeader (
          (short) 128, (short) 32, 3, lenHolder);
    }

    if (this.thirdEntry != null) {
      lenHolder = this.thirdEntry.encode (encoder, true);
      len += lenHolder;
      len += encoder.writeHeader (
          (short) 128, (short) 32, 2, lenHolder);
    }

    if (this.secondEntry != null) {
      lenHolder = this.secondEntry.encode (encoder, true);
      len += lenHolder;
      len += encoder.writeHeader (
          (short) 128, (short) 32, 1, lenHolder);
    }

    if (this.firstEntry != null) {
      lenHolder = this.firstEntry.encode (encoder, true);
      len += lenHolder;
      // [0] is handled last in encode, the reverse of its first place in decode.
      len += encoder.writeHeader ((short) 128, (short) 32, 0, lenHolder);
    }

    if (withTag) {
      // By this point len totals every field together with its context header; only this outer
      // header is left out when withTag is false.
      len += encoder.writeHeader (Tag.SEQUENCE, len);
    }

    return len;
  }

  public OptionalPairSequence firstEntry;

  public OptionalPairSequence secondEntry;

  public BitStringValue thirdEntry;

  public OptionalPairSequence fourthEntry;

  public OctetString fifthBytes;

  public BitStringValue requiredEntry;

  public TaggedFieldSet () {
  }

  public TaggedFieldSet (
      final OptionalPairSequence firstEntry,
      final OptionalPairSequence secondEntry,
      final BitStringValue thirdEntry,
      final OptionalPairSequence fourthEntry,
      final OctetString fifthBytes,
      final BitStringValue requiredEntry) {
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    this.thirdEntry = thirdEntry;
    this.fourthEntry = fourthEntry;
    this.fifthBytes = fifthBytes;
    this.requiredEntry = requiredEntry;
  }

  /**
   * Only the mandatory field is set; all five tagged fields stay null and are left out on encode.
   */
  public TaggedFieldSet (
      final BitStringValue requiredEntry) {
    this.requiredEntry = requiredEntry;
  }

  /**
   * Same as the full constructor, except that the raw bytes for fifthBytes are wrapped in a new
   * OctetString.
   */
  public TaggedFieldSet (
      final OptionalPairSequence firstEntry,
      final OptionalPairSequence secondEntry,
      final BitStringValue thirdEntry,
      final OptionalPairSequence fourthEntry,
      final byte[] fifthBytes,
      final BitStringValue requiredEntry) {
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    this.thirdEntry = thirdEntry;
    this.fourthEntry = fourthEntry;
    this.fifthBytes = new OctetString (fifthBytes);
    this.requiredEntry = requiredEntry;
  }

} // class TaggedFieldSet
