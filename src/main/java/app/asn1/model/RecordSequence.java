/*
 * Maps a ten-component SEQUENCE to public fields: six required components, an explicitly tagged
 * optional [0] before them, and optional context-tagged [1], [2] and [3] after them. Decode walks
 * the components in order with one ElementIterator and a shared BerLength, creating each field
 * only when its tag matches and throwing UnexpectedTagException when a required one is absent.
 * Encode writes the components in reverse, because the buffer fills back to front.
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
 *  optionalHeader IntegerEnum(ENUMERATED)
 *  flagBits TextValue3(INTEGER)
 *  identifierField OptionalPairSequence(SEQUENCE)
 *  valueField NameChoice(CHOICE)
 *  codeField Validity(SEQUENCE)
 *  altValueField NameChoice(CHOICE)
 *  countryField ThirdItem(SEQUENCE)
 *  optionalTag1Field OptionalTag(OCTET STRING)
 *  optionalTag2Field OptionalTag(OCTET STRING)
 *  optionalTag3Field ElementList2(SEQUENCE)
 */

public class RecordSequence extends Asn1Type {

  /**
   * Optional; when present it sits inside an explicit constructed [0] wrapper.
   */
  public IntegerEnum optionalHeader;

  /**
   * Required; matched and written under universal tag 2 (INTEGER).
   */
  public TextValue3 flagBits;

  public OptionalPairSequence identifierField;

  public NameChoice valueField;

  public Validity codeField;

  public NameChoice altValueField;

  public SimpleSequence countryField;

  /**
   * Optional implicit [1]: the context tag replaces the element's own tag, so it is decoded and
   * encoded with tagging off.
   */
  public OptionalTag optionalTag1Field;

  public OptionalTag optionalTag2Field;

  /**
   * Optional explicit [3]: the constructed context header wraps the element's own tagged encoding.
   */
  public ElementList2 optionalTag3Field;

  /**
   * Needed because optional fields are assigned only when their tag is found; without this, a
   * reused instance would keep values from the previous decode.
   */
  public void resetFields() {
    optionalHeader = null;
    flagBits = null;
    identifierField = null;
    valueField = null;
    codeField = null;
    altValueField = null;
    countryField = null;
    optionalTag1Field = null;
    optionalTag2Field = null;
    optionalTag3Field = null;
  }

  @Override public void decode(BerDecoder berDecoder, boolean explicit, int totalLengthRemaining) throws ASN1Exception, IOException {
    int length = explicit ? readTagLength(berDecoder, Tag.SEQUENCE) : totalLengthRemaining;

    resetFields();

    ElementIterator iter =
      new ElementIterator(berDecoder, length);

    // One BerLength serves every component; each decode receives the len.value set by the matchTag
    // call just before it.
    BerLength len = new BerLength();

    // Has no else branch, so a missing [0] leaves optionalHeader null and decoding moves on to the
    // INTEGER.
    if (iter.matchTag((short) 128, (short) 32, 0, len, true)) {
      optionalHeader = new IntegerEnum();
      optionalHeader.decode(berDecoder, true, len.value);
    }

    if (iter.matchTag((short) 0, (short) 0, 2, len, false)) {
      flagBits = new TextValue3();
      flagBits.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    // The next five components all match the universal constructed SEQUENCE tag (0, 32, 16), so
    // only their position tells them apart; reordering these blocks would decode each into the
    // wrong type.
    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      identifierField = new OptionalPairSequence();
      identifierField.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      valueField = new NameChoice();
      valueField.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      codeField = new Validity();
      codeField.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      altValueField = new NameChoice();
      altValueField.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    if (iter.matchTag((short) 0, (short) 32, 16, len, false)) {
      countryField = new SimpleSequence();
      countryField.decode(berDecoder, true, len.value);
    }
    else
      throw new UnexpectedTagException(berDecoder);

    // The primitive tags [1] and [2] are implicit, so those elements decode with explicit false
    // over the context length, while the constructed [3] below is explicit and its element reads
    // its own inner header.
    if (iter.matchTag((short) 128, (short) 0, 1, len, true)) {
      optionalTag1Field = new OptionalTag();
      optionalTag1Field.decode(berDecoder, false, len.value);
    }

    if (iter.matchTag((short) 128, (short) 0, 2, len, true)) {
      optionalTag2Field = new OptionalTag();
      optionalTag2Field.decode(berDecoder, false, len.value);
    }

    if (iter.matchTag((short) 128, (short) 32, 3, len, true)) {
      optionalTag3Field = new ElementList2();
      optionalTag3Field.decode(berDecoder, true, len.value);
    }

  }

  @Override public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    int length = 0;

    // Each write goes in front of what is already buffered, so the last component comes first. For
    // example, a 3-byte optionalTag1Field gives componentLength 3, and its [1] header adds 2 more
    // in BER short form.
    if (optionalTag3Field != null) {
      int componentLength =
        optionalTag3Field.encode(buffer, true);
      length += componentLength;
      length +=
        buffer.writeHeader((short) 128, (short) 32, 3 ,componentLength);
    }

    // Implicit: the element is written untagged and the [2] header stands in for its own tag.
    if (optionalTag2Field != null) {
      int componentLength =
        optionalTag2Field.encode(buffer, false);
      length += componentLength;
      length +=
        buffer.writeHeader((short) 128, (short) 0, 2 ,componentLength);
    }

    if (optionalTag1Field != null) {
      int componentLength =
        optionalTag1Field.encode(buffer, false);
      length += componentLength;
      length +=
        buffer.writeHeader((short) 128, (short) 0, 1 ,componentLength);
    }

    // The six required components are written without null checks, so all of them must be set, or
    // encode throws NullPointerException.
    length +=
      countryField.encode(buffer, true);
    length +=
      altValueField.encode(buffer, true);
    length +=
      codeField.encode(buffer, true);
    length +=
      valueField.encode(buffer, true);
    length +=
      identifierField.encode(buffer, true);
    length +=
      flagBits.encode(buffer, true);

    // Written last so the [0] wrapper lands at the front, ahead of the INTEGER, which matches the
    // order decode expects.
    if (optionalHeader != null) {
      int componentLength =
        optionalHeader.encode(buffer, true);
      length += componentLength;
      length +=
        buffer.writeHeader((short) 128, (short) 32, 0 ,componentLength);
    }

    // length now covers every component and its context header, and becomes the outer SEQUENCE's
    // content length.
    if (doTag)
      length += buffer.writeHeader( Tag.SEQUENCE,
        length);

    return length;
  }

  public RecordSequence() {
    optionalHeader = null;
    flagBits = null;
    identifierField = null;
    valueField = null;
    codeField = null;
    altValueField = null;
    countryField = null;
    optionalTag1Field = null;
    optionalTag2Field = null;
    optionalTag3Field = null;
  }

  /**
   * Any optional argument may be null to leave that component out of the encoding.
   */
  public RecordSequence(
          IntegerEnum optionalHeader
          ,
          TextValue3 flagBits
          ,
          OptionalPairSequence identifierField
          ,
          NameChoice valueField
          ,
          Validity codeField
          ,
          NameChoice altValueField
          ,
          SimpleSequence countryField
          ,
          OptionalTag optionalTag1Field
          ,
          OptionalTag optionalTag2Field
          ,
          ElementList2 optionalTag3Field
        ) {
    this.optionalHeader = optionalHeader;
    this.flagBits = flagBits;
    this.identifierField = identifierField;
    this.valueField = valueField;
    this.codeField = codeField;
    this.altValueField = altValueField;
    this.countryField = countryField;
    this.optionalTag1Field = optionalTag1Field;
    this.optionalTag2Field = optionalTag2Field;
    this.optionalTag3Field = optionalTag3Field;
  }

  /**
   * Leaves all four optional components null, so encode omits them.
   */
  public RecordSequence(
          TextValue3 flagBits
          ,
          OptionalPairSequence identifierField
          ,
          NameChoice valueField
          ,
          Validity codeField
          ,
          NameChoice altValueField
          ,
          SimpleSequence countryField
        ) {
    this.flagBits = flagBits;
    this.identifierField = identifierField;
    this.valueField = valueField;
    this.codeField = codeField;
    this.altValueField = altValueField;
    this.countryField = countryField;
  }

  /**
   * Wraps the raw number in IntegerEnum and the bytes in TextValue3, so optionalHeader is never
   * null when built this way.
   */
  public RecordSequence(
          long optionalHeader
          ,
          byte flagBits[]
          ,
          OptionalPairSequence identifierField
          ,
          NameChoice valueField
          ,
          Validity codeField
          ,
          NameChoice altValueField
          ,
          SimpleSequence countryField
          ,
          OptionalTag optionalTag1Field
          ,
          OptionalTag optionalTag2Field
          ,
          ElementList2 optionalTag3Field
        ) {
    this.optionalHeader = new IntegerEnum( optionalHeader);
    this.flagBits = new TextValue3( flagBits);
    this.identifierField = identifierField;
    this.valueField = valueField;
    this.codeField = codeField;
    this.altValueField = altValueField;
    this.countryField = countryField;
    this.optionalTag1Field = optionalTag1Field;
    this.optionalTag2Field = optionalTag2Field;
    this.optionalTag3Field = optionalTag3Field;
  }

  /**
   * Byte-array variant with all optional components left null.
   */
  public RecordSequence(
          byte flagBits[]
          ,
          OptionalPairSequence identifierField
          ,
          NameChoice valueField
          ,
          Validity codeField
          ,
          NameChoice altValueField
          ,
          SimpleSequence countryField
        ) {
    this.flagBits = new TextValue3( flagBits);
    this.identifierField = identifierField;
    this.valueField = valueField;
    this.codeField = codeField;
    this.altValueField = altValueField;
    this.countryField = countryField;
  }
}
