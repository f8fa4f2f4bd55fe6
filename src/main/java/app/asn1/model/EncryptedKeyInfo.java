/*
 * Decodes and encodes a two-field BER SEQUENCE: a mandatory OCTET STRING in requiredBytes and an
 * optional nested TripleSequence in optionalEntry. decode reads the fields in declared order and
 * leaves optionalEntry null when it is absent. encode handles the fields from last to first and
 * writes the sequence header after them, once the total content length is known.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingTagException;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 *  EncryptedKeyInfo ::= SEQUENCE {
 * 		requiredBytes OCTET STRING,
 *		optionalEntry OptionalEntryValue OPTIONAL
 *  }
 */
public class EncryptedKeyInfo extends Asn1Type {

  public void clearFields () {
    this.requiredBytes = null;
    this.optionalEntry = null;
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

    // Both fields are reset before reading, so a reused instance cannot keep an optionalEntry from
    // an earlier decode when the new input omits it.
    clearFields ();

    ElementIterator fields = new ElementIterator (decoder, bytesRemaining);
    BerLength lenHolder = new BerLength ();

    // The first element must carry universal tag 4 (OCTET STRING); anything else, including an
    // empty sequence, raises MissingTagException.
    if (fields.matchTag ((short) 0, (short) 0, 4, lenHolder, false)) {
      this.requiredBytes = new OctetString ();
      this.requiredBytes.decode (decoder, true, lenHolder.value);
    } else {
      throw new MissingTagException (decoder);
    }
    // The optional field is taken only when the next header is a universal constructed SEQUENCE;
    // otherwise optionalEntry stays null.
    if (fields.matchTag ((short) 0, (short) 32, 16, lenHolder, false)) {
      this.optionalEntry = new TripleSequence ();
      this.optionalEntry.decode (decoder, true, lenHolder.value);
    }
  } // decode

  public int encode (EncodeBuffer encoder, boolean withTag)
      throws ASN1Exception {
    int len = 0;
    int lenHolder;

    if (this.optionalEntry != null) {
      lenHolder = this.optionalEntry.encode (encoder, true);
      len += lenHolder;
    }

    // requiredBytes must be set before calling encode. Fields go out in the reverse of decode
    // order, so keep that order when adding fields.
    lenHolder = this.requiredBytes.encode (encoder, true);
    len += lenHolder;

    if (withTag) {
      // len so far counts content bytes only, so 10 content bytes plus a two-byte short-form
      // header returns 12; when withTag is false the caller writes the header.
      len += encoder.writeHeader (Tag.SEQUENCE, len);
    }
    return len;
  }

  public OctetString requiredBytes;

  public TripleSequence optionalEntry;

  public EncryptedKeyInfo () {
  }

  public EncryptedKeyInfo (
      final OctetString requiredBytes,
      final TripleSequence optionalEntry) {
    this.requiredBytes = requiredBytes;
    this.optionalEntry = optionalEntry;
  }

  public EncryptedKeyInfo (
      final OctetString requiredBytes) {
    this.requiredBytes = requiredBytes;
  }

  public EncryptedKeyInfo (
      final byte[] requiredBytes,
      final TripleSequence optionalEntry) {
    this.requiredBytes = new OctetString (requiredBytes);
    this.optionalEntry = optionalEntry;
  }

  public EncryptedKeyInfo (
      final byte[] requiredBytes) {
    this.requiredBytes = new OctetString (requiredBytes);
  }
} // class EncryptedKeyInfo
