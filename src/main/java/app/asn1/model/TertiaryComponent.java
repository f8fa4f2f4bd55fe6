/*
 * Maps a three-component SEQUENCE: a required OBJECT IDENTIFIER, a required SEQUENCE decoded as
 * ExtendedOid, and an optional octet string under implicit context tag [0]. Decode matches the
 * components in order through one ElementIterator and throws UnexpectedTagException when either
 * required part is missing. Encode writes them in reverse, starting with the optional part, so the
 * finished buffer reads in order.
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
 *  headerPart ObjectIdentifier(OBJECT IDENTIFIER)
 *  bodyPart ExtendedOid(SEQUENCE)
 *  optionalPart BytesValue2(OCTET STRING)
 */

public class TertiaryComponent extends Asn1Type {

  public ObjectIdentifier headerPart;

  public ExtendedOid bodyPart;

  public BytesValue2 optionalPart;

  /**
   * Clearing optionalPart too means a decode that finds no [0] leaves it null rather than holding
   * a stale value.
   */
  public void resetFields() {
    headerPart = null;
    bodyPart = null;
    optionalPart = null;
  }

  @Override public void decode(BerDecoder berDecoder, boolean explicit, int totalLengthRemaining) throws ASN1Exception, IOException {
    int length = explicit ? readTagLength(berDecoder, Tag.SEQUENCE) : totalLengthRemaining;

    resetFields();

    ElementIterator iter =
      new ElementIterator(berDecoder, length);

    BerLength len = new BerLength();

    // Universal tag 6 is OBJECT IDENTIFIER, and it must come first.
    if (iter.matchTag((short) 0, (short) 0, 6, len, false)) {
      headerPart = new ObjectIdentifier();
      headerPart.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      bodyPart = new ExtendedOid();
      bodyPart.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    // Primitive context [0] is implicit, so BytesValue2 decodes with explicit false over the
    // context length; if it is absent, optionalPart stays null.
    if (iter.matchTag((short) 128, (short) 0, 0, len, true)) {
      optionalPart = new BytesValue2();
      optionalPart.decode(berDecoder, false, len.value);
    }

  }

  @Override public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    int length = 0;

    // For example, a 4-byte optionalPart gives componentLength 4, and the [0] header in front adds
    // 2 bytes in BER short form, 6 in all.
    if (optionalPart != null) {
      int componentLength =
        optionalPart.encode(buffer, false);
      length += componentLength;
      length +=
        buffer.writeHeader((short) 128, (short) 0, 0 ,componentLength);
    }

    // headerPart and bodyPart are dereferenced without checks, so both must be set before encode.
    length +=
      bodyPart.encode(buffer, true);
    length +=
      headerPart.encode(buffer, true);

    if (doTag)
      length += buffer.writeHeader( Tag.SEQUENCE,
        length);

    return length;
  }

  public TertiaryComponent() {
    headerPart = null;
    bodyPart = null;
    optionalPart = null;
  }

  public TertiaryComponent(
          ObjectIdentifier headerPart
          ,
          ExtendedOid bodyPart
          ,
          BytesValue2 optionalPart
        ) {
    this.headerPart = headerPart;
    this.bodyPart = bodyPart;
    this.optionalPart = optionalPart;
  }

  /**
   * Leaves optionalPart null, so encode omits the [0] element.
   */
  public TertiaryComponent(
          ObjectIdentifier headerPart
          ,
          ExtendedOid bodyPart
        ) {
    this.headerPart = headerPart;
    this.bodyPart = bodyPart;
  }

  /**
   * Builds the identifier from its integer arcs and wraps the bytes in BytesValue2, so
   * optionalPart is never null with this constructor.
   */
  public TertiaryComponent(
          int headerPart[]
          ,
          ExtendedOid bodyPart
          ,
          byte optionalPart[]
        ) {
    this.headerPart = new ObjectIdentifier(headerPart);
    this.bodyPart = bodyPart;
    this.optionalPart = new BytesValue2(optionalPart);
  }

  /**
   * Arcs-only variant; optionalPart stays null.
   */
  public TertiaryComponent(
          int headerPart[]
          ,
          ExtendedOid bodyPart
        ) {
    this.headerPart = new ObjectIdentifier(headerPart);
    this.bodyPart = bodyPart;
  }
}
