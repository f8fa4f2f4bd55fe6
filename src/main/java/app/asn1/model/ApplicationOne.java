/*
 * Models a CHOICE between a three-character NumericString and a two-character PrintableString,
 * wrapped in an application-class constructed tag. Decode looks ahead at the inner universal tag
 * to pick the alternative, stores it through setChoice, then checks its length. Encode checks the
 * same lengths, writes the chosen element, and optionally puts the application header in front.
 * choiceIndex, set by setChoice, drives typeName and encode.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.ConstraintException;
import app.asn1.real.ChoiceBase;
import app.asn1.real.Tag;
import app.asn1.real.NumericString;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ChoiceException;
import app.asn1.real.ASN1Exception;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.BerDecoder;
import java.io.IOException;

public class ApplicationOne extends ChoiceBase {

  /**
   * Application class (64) plus the constructed bit (32) with tag number 1, which gives the BER
   * identifier octet 0x40 | 0x20 | 1 = 0x61.
   */
  public static final Tag APP_CONSTRUCTED_TAG =
      new Tag((short) 64, (short) 32, 1);

  /**
   * The identifiers of each choice.
   */
  public static final byte X121_CHOICE = 1; // x121_dcc_code
  public static final byte ISO3166_CHOICE = 2; // iso_3166_alpha2_code

  /**
   * Returns UNDEFINED when no alternative has been set or choiceIndex holds any other value.
   */
  @Override public String typeName() {
    switch (choiceIndex) {
    case X121_CHOICE: return "x121_dcc_code";
    case ISO3166_CHOICE: return "iso_3166_alpha2_code";
    }
    return "UNDEFINED";
  }

  /**
   * Set the value of the choice to x121_dcc_code.
   */
  public void setX121Code(NumericString value) {
    // No length check is made here; a code that is not three characters long is rejected only when
    // encode runs.
    setChoice(X121_CHOICE, value);
  }

  /**
   * Set the value of the choice to iso_3166_alpha2_code.
   */
  public void setIso3166Code(PrintableString value) {
    setChoice(ISO3166_CHOICE, value);
  }


  @Override public void decode(BerDecoder berDecoder, boolean explicit, int totalLengthRemaining) throws ASN1Exception, IOException {
    int length = (explicit ? readTagLength( berDecoder, APP_CONSTRUCTED_TAG) : totalLengthRemaining) ;

    Tag tag = new Tag();

    // read the tag ahead, then rewind so the chosen element decodes it itself
    berDecoder.markInput(8);

    // readHeader fills tag and returns the content length. After rewindInput the element reads
    // this same header again, because element.decode is called with explicit true.
    int elementLength = berDecoder.readHeader(tag);

    // Universal tag 18 is NumericString and 19 is PrintableString, so the inner tag alone picks
    // the alternative; any other tag raises ChoiceException.
    if (tag.matches((short) 0, (short) 0, 18)) {
      berDecoder.rewindInput();
      AbstractStringValue value = new NumericString();
      // setChoice runs before element.decode because the value is decoded through element right
      // after it.
      setChoice(X121_CHOICE, value);
      element.decode(berDecoder, true, elementLength);

      // The check comes after decoding, so a value of the wrong size is already stored as the
      // choice when ConstraintException is thrown.
      if (value.getLength() != 3)
        throw new ConstraintException(berDecoder, "x121_dcc_code.getLength()",
          value.getLength());
    }
    else if (tag.matches((short) 0, (short) 0, 19)) {
      berDecoder.rewindInput();
      AbstractStringValue value = new PrintableString();
      setChoice(ISO3166_CHOICE, value);
      element.decode(berDecoder, true, elementLength);

      if (value.getLength() != 2)
        throw new ConstraintException(berDecoder, "iso_3166_alpha2_code.getLength()",
          value.getLength());
    }
    else
      throw new ChoiceException(berDecoder, tag);
  }

  @Override public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    int length = 0;

    // The buffer fills back to front: the element is written first and the header goes in front of
    // it, so length counts the element bytes before the header is added.
    switch (choiceIndex) {
    case X121_CHOICE:
      {
        NumericString value =
          (NumericString)getElement();
        // For example, a NumericString of length 3 passes, while length 4 throws before any bytes
        // are written for this choice.
        if (value.getLength() != 3)
          throw new ConstraintException(buffer,
              "x121_dcc_code.getLength()", value.getLength());
        length += value.encode(buffer, true);
      }
      break;
    case ISO3166_CHOICE:
      {
        PrintableString value =
          (PrintableString)getElement();
        if (value.getLength() != 2)
          throw new ConstraintException(buffer,
              "iso_3166_alpha2_code.getLength()", value.getLength());
        length += value.encode(buffer, true);
      }
      break;
    default:
      // Reached when choiceIndex was never set through setChoice.
      throw new ChoiceException();
    }

    if (doTag)
      length += buffer.writeHeader(APP_CONSTRUCTED_TAG, length);

    return length;
  }

}
