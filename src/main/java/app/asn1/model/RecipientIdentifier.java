/*
 * Holds one of two recipient identifier alternatives and picks between them from the next BER
 * header. A universal SEQUENCE selects issuerAndSerialNumber, and a context-specific constructed
 * [0] selects rKeyId. choiceIndex, set through setChoice, drives both typeName and encode.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;

/**
 * RecipientIdentifier ::= CHOICE {
 *     issuerAndSerialNumber  KeyAndParams,
 *     rKeyId [0]  RKeyIdentifier
 * }
 */
public class RecipientIdentifier extends ChoiceBase {

  public static final byte issuerAndSerialNumberChoice = 1;
  public static final byte rKeyIdChoice = 2;

  public String typeName () {
    switch (choiceIndex) {
      case 1:
        return "issuerAndSerialNumber";
      case 2:
        return "rKeyId";
      default:
        return "UNDEFINED";
    }
  }

  public void setIssuerAndSerialNumber (KeyAndParams value) {
    setChoice (issuerAndSerialNumberChoice, value);
  }

  public void setRKeyId (OptionalSequence2 value) {
    setChoice (rKeyIdChoice, value);
  }

  public void decode (
      final BerDecoder decoder,
      final boolean consumeHeader,
      final int len)
      throws ASN1Exception, IOException {
    Tag      t;
    int         tagNo;

    t   = new Tag ();
    // peek at the header; the untagged alternative rewinds and reads it again
    decoder.markInput (8);
    // tagNo receives the value readHeader returns, and that value is passed on below as the
    // element's length.
    tagNo   = decoder.readHeader (t);
    if (t.matches ((short) 0, (short) 32, 16)) {
      decoder.rewindInput ();
      setChoice (issuerAndSerialNumberChoice, new KeyAndParams ());
      // After the rewind the KeyAndParams reads the SEQUENCE header itself, which is why
      // consumeHeader is true.
      element.decode (decoder, true, tagNo);
    } else if (t.matches ((short) 128, (short) 32, 0)) {
      setChoice (rKeyIdChoice, new OptionalSequence2 ());
      // The [0] header has already been consumed and stands in place of the SEQUENCE tag, so only
      // the contents are decoded.
      element.decode (decoder, false, tagNo);
    } else {
      // Any other header, for example a [1] tag, fails the choice.
      throw new ChoiceException (decoder, t);
    }

  } // decode

  public int encode (EncodeBuffer encoder, boolean withTag)
      throws ASN1Exception {
    int len = 0;
    int lenHolder;

    switch (choiceIndex) {
      case 1:  // 'issuerAndSerialNumber'
        KeyAndParams    issuerAndSerialNumber   = (KeyAndParams) getElement ();
        lenHolder = issuerAndSerialNumber.encode (encoder, true);
        len += lenHolder;
        break;
      case 2:  // 'rKeyId'
        OptionalSequence2  rKeyId  = (OptionalSequence2) getElement ();
        // The element is encoded without its own tag and then wrapped in a [0] header sized from
        // its content length, mirroring the implicit tag read in decode.
        lenHolder = rKeyId.encode (encoder, false);
        len += lenHolder;
        len += encoder.writeHeader ((short) 128, (short) 32, 0, lenHolder);
        break;
      default:
        // This branch is reached when no alternative has been set.
        throw new ChoiceException ();
    } // switch choiceIndex

    return len;
  }
}
