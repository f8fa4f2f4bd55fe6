/*
 * Holds a two-part SEQUENCE: a ProtectionChoice followed by a SimpleSequence. Decode requires the
 * first part under either a universal SEQUENCE or a context [0] constructed tag, and the second
 * under a universal SEQUENCE tag. If either is missing it throws UnexpectedTagException. Encode
 * writes the parts in reverse so they appear in order.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.UnexpectedTagException;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;

/**
 * Representation of ASN.1 type: SEQUENCE:
 *  firstPart ProtectionChoice(CHOICE)
 *  secondPart ThirdItem(SEQUENCE)
 */

public class FirstPairSequence extends Asn1Type {

  public ProtectionChoice firstPart;

  public SimpleSequence secondPart;

  /**
   * Clears both parts so a reused instance keeps nothing from an earlier decode.
   */
  public void resetFields() {
    firstPart = null;
    secondPart = null;
  }

  public void decode(BerDecoder berDecoder, boolean explicit, int totalLengthRemaining) throws ASN1Exception, IOException {
    int length = explicit ? readTagLength(berDecoder, Tag.SEQUENCE) : totalLengthRemaining;

    resetFields();

    ElementIterator iter =
      new ElementIterator(berDecoder, length);

    BerLength len = new BerLength();

    // An empty body is rejected before any tag is read, since the first part is required.
    if (iter.atEnd())
      throw new UnexpectedTagException(berDecoder);

    Tag tag = berDecoder.readNewTag();

    // Accepts universal SEQUENCE (0, 32, 16) or context-specific constructed [0] (128, 32, 0);
    // ProtectionChoice is decoded with explicit true in either case.
    if (tag.matches((short) 0, (short) 32, 16) ||
        tag.matches((short) 128, (short) 32, 0))
    {
      firstPart = new ProtectionChoice();
      firstPart.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      secondPart = new SimpleSequence();
      secondPart.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

  }

  public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    int length = 0;

    // Both parts are dereferenced without a null check, so both must be set. The second is written
    // first because the buffer grows toward the front.
    length +=
      secondPart.encode(buffer, true);
    length +=
      firstPart.encode(buffer, true);

    if (doTag)
      length += buffer.writeHeader( Tag.SEQUENCE,
        length);

    return length;
  }

  public FirstPairSequence() {
    firstPart = null;
    secondPart = null;
  }

  public FirstPairSequence(
          ProtectionChoice firstPart
          ,
          SimpleSequence secondPart
        ) {
    this.firstPart = firstPart;
    this.secondPart = secondPart;
  }
}
