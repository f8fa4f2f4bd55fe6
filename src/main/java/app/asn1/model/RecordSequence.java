package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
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

public class RecordSequence extends ao {

  public IntegerEnum optionalHeader;

  public TextValue3 flagBits;

  public OptionalPairSequence identifierField;

  public NameChoice valueField;

  public Validity codeField;

  public NameChoice altValueField;

  public ThirdItem countryField;

  public OptionalTag optionalTag1Field;

  public OptionalTag optionalTag2Field;

  public ElementList2 optionalTag3Field;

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

  @Override public void a(z berDecoder, boolean explicit, int totalLengthRemaining) throws l, IOException {
    int length = explicit ? a(berDecoder, bw.a) : totalLengthRemaining;

    resetFields();

    bd iter =
      new bd(berDecoder, length);

    bu len = new bu();

    if (iter.a((short) 128, (short) 32, 0, len, true)) {
      optionalHeader = new IntegerEnum();
      optionalHeader.a(berDecoder, true, len.a);
    }

    if (iter.a((short) 0, (short) 0, 2, len, false)) {
      flagBits = new TextValue3();
      flagBits.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      identifierField = new OptionalPairSequence();
      identifierField.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      valueField = new NameChoice();
      valueField.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      codeField = new Validity();
      codeField.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      altValueField = new NameChoice();
      altValueField.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 0, (short) 32, 16, len, false)) {
      countryField = new ThirdItem();
      countryField.a(berDecoder, true, len.a);
    }
    else
      throw new bi(berDecoder);

    if (iter.a((short) 128, (short) 0, 1, len, true)) {
      optionalTag1Field = new OptionalTag();
      optionalTag1Field.a(berDecoder, false, len.a);
    }

    if (iter.a((short) 128, (short) 0, 2, len, true)) {
      optionalTag2Field = new OptionalTag();
      optionalTag2Field.a(berDecoder, false, len.a);
    }

    if (iter.a((short) 128, (short) 32, 3, len, true)) {
      optionalTag3Field = new ElementList2();
      optionalTag3Field.a(berDecoder, true, len.a);
    }

  }

  @Override public int a(f buffer, boolean doTag) throws l {
    int length = 0;

    if (optionalTag3Field != null) {
      int componentLength =
        optionalTag3Field.a(buffer, true);
      length += componentLength;
      length +=
        buffer.a((short) 128, (short) 32, 3 ,componentLength);
    }

    if (optionalTag2Field != null) {
      int componentLength =
        optionalTag2Field.a(buffer, false);
      length += componentLength;
      length +=
        buffer.a((short) 128, (short) 0, 2 ,componentLength);
    }

    if (optionalTag1Field != null) {
      int componentLength =
        optionalTag1Field.a(buffer, false);
      length += componentLength;
      length +=
        buffer.a((short) 128, (short) 0, 1 ,componentLength);
    }

    length +=
      countryField.a(buffer, true);
    length +=
      altValueField.a(buffer, true);
    length +=
      codeField.a(buffer, true);
    length +=
      valueField.a(buffer, true);
    length +=
      identifierField.a(buffer, true);
    length +=
      flagBits.a(buffer, true);

    if (optionalHeader != null) {
      int componentLength =
        optionalHeader.a(buffer, true);
      length += componentLength;
      length +=
        buffer.a((short) 128, (short) 32, 0 ,componentLength);
    }

    if (doTag)
      length += buffer.a( bw.a,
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
          ThirdItem countryField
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
          ThirdItem countryField
        ) {
    this.flagBits = flagBits;
    this.identifierField = identifierField;
    this.valueField = valueField;
    this.codeField = codeField;
    this.altValueField = altValueField;
    this.countryField = countryField;
  }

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
          ThirdItem countryField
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
          ThirdItem countryField
        ) {
    this.flagBits = new TextValue3( flagBits);
    this.identifierField = identifierField;
    this.valueField = valueField;
    this.codeField = codeField;
    this.altValueField = altValueField;
    this.countryField = countryField;
  }
}
