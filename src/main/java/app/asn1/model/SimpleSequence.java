/*
 * Maps a SEQUENCE of exactly two required components onto public fields: a constructed SEQUENCE
 * decoded as OptionalPairSequence, then a BIT STRING. decode fails with MissingElementException if
 * either is absent or out of order. encode writes the BIT STRING first and the SEQUENCE second
 * because the buffer is filled back to front, then adds the outer header if explicit.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.BitStringValue;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

public class SimpleSequence extends Asn1Type {

  public OptionalPairSequence algorithm;
  public BitStringValue publicKeyBits;

  /**
   * Clearing both fields means a decode keeps nothing from an earlier decode.
   */
  public void resetFields() {
    this.algorithm = null;
    this.publicKeyBits = null;
  }

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    int tagCode = explicit ? readTagLength(dec, Tag.SEQUENCE) : implicitTagCode;

    resetFields();
    ElementIterator iter = new ElementIterator(dec, tagCode);
    BerLength elem = new BerLength();

    if(iter.matchTag((short)0, (short)32, 16, elem, false)) {
      algorithm = new OptionalPairSequence();
      algorithm.decode(dec, true, elem.value);
      // Universal primitive tag 3 is BIT STRING; it must directly follow the algorithm.
      if(iter.matchTag((short)0, (short)0, 3, elem, false)) {
        publicKeyBits = new BitStringValue();
        publicKeyBits.decode(dec, true, elem.value);
      }
      else {
        throw new MissingElementException(dec);
      }
    }
    else {
      throw new MissingElementException(dec);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // Neither field is null-checked, so both must be set before encoding.
    len += publicKeyBits.encode(enc, true);
    len += algorithm.encode(enc, true);

    if(explicit) {
      len += enc.writeHeader(Tag.SEQUENCE, len);
    }
    return len;

  }

    public SimpleSequence() {
        super();
    }

    public SimpleSequence(OptionalPairSequence algorithm, BitStringValue publicKeyBits) {
        super();
        this.algorithm = algorithm;
        this.publicKeyBits = publicKeyBits;
    }

}
