/*
 * Holds one of five string alternatives. decode picks the alternative from the universal tag of
 * the next element, and encode picks it from choiceIndex; every alternative is limited to a length
 * of 1 to 128. decode peeks at the header, rewinds, and lets the chosen string type read its own
 * header and content; an unknown tag raises ChoiceException. The setters and typeName use the same
 * indices 1 to 5 as the constants, and encode casts the stored element by that index, so the
 * element's type must match the index given to setChoice.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BMPString;
import app.asn1.real.BerDecoder;
import app.asn1.real.AbstractStringValue;
import app.asn1.real.ChoiceException;
import app.asn1.real.ChoiceBase;
import app.asn1.real.ConstraintViolationException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;
import java.io.IOException;

public class DirectoryStringChoice extends ChoiceBase {

  /**
   * These are the choice indices passed to setChoice and read back through choiceIndex; they are
   * positions in the choice, not BER tag numbers.
   */
  public static final byte UTF8_STRING_TAG = 1;
  public static final byte PRINTABLE_STRING_TAG = 2;
  public static final byte TELETEX_STRING_TAG = 3;
  public static final byte UNIVERSAL_STRING_TAG = 4;
  public static final byte BMP_STRING_TAG = 5;

  /**
   * Returns the alternative's name for the current index, or UNDEFINED for any index outside 1 to
   * 5.
   */
  public String typeName() {
    switch(choiceIndex) {
      case 1:
        return "utf8String";
      case 2:
        return "printableString";
      case 3:
        return "teletexString";
      case 4:
        return "universalString";
      case 5:
        return "bmpString";
      default:
        return "UNDEFINED";
    }
  }

  public void setUtf8String(UTF8String utf8String) {
    setChoice(1, utf8String);
  }

  public void setPrintableString(PrintableString printableString) {
    setChoice(2, printableString);
  }

  public void setTeletexString(TeletexString teletexString) {
    setChoice(3, teletexString);
  }

  public void setUniversalString(UniversalString universalString) {
    setChoice(4, universalString);
  }

  public void setBmpString(BMPString bmpString) {
    setChoice(5, bmpString);
  }

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    int tagCode = implicitTagCode;
    Tag tag = new Tag();

    // The input is marked before the header is read so that rewindInput can return to it; the
    // chosen string then decodes the complete element, header included.
    dec.markInput(8);
    tagCode = dec.readHeader(tag);

    // Universal primitive tag 12 is UTF8String; tags 19, 20, 28 and 30 below are PrintableString,
    // TeletexString, UniversalString and BMPString.
    if(tag.matches((short)0, (short)0, 12)) {
      dec.rewindInput();
      AbstractStringValue utf8String = new UTF8String();
      // setChoice runs before decoding, so element refers to the new string, and if the length
      // check then fails the choice still holds the rejected value.
      setChoice(1, utf8String);
      element.decode(dec, true, tagCode);
      // The bound is checked only after decoding: a value whose getLength() is 0 or 129 is decoded
      // in full and then rejected.
      if(utf8String.getLength() < 1 || utf8String.getLength() > 128) {
        throw new ConstraintViolationException(dec, "utf8String.getLength()", utf8String.getLength());
      }
    }
    else if(tag.matches((short)0, (short)0, 19)) {
      dec.rewindInput();
      AbstractStringValue printableString = new PrintableString();
      setChoice(2, printableString);
      element.decode(dec, true, tagCode);
      if(printableString.getLength() < 1 || printableString.getLength() > 128) {
        throw new ConstraintViolationException(dec, "printableString.getLength()", printableString.getLength());
      }
    }
    else if(tag.matches((short)0, (short)0, 20)) {
      dec.rewindInput();
      AbstractStringValue teletexString = new TeletexString();
      setChoice(3, teletexString);
      element.decode(dec, true, tagCode);
      if(teletexString.getLength() < 1 || teletexString.getLength() > 128) {
        throw new ConstraintViolationException(dec, "teletexString.getLength()", teletexString.getLength());
      }
    }
    else if(tag.matches((short)0, (short)0, 28)) {
      dec.rewindInput();
      UniversalString universalString = new UniversalString();
      setChoice(4, universalString);
      element.decode(dec, true, tagCode);
      if(universalString.getLength() < 1 || universalString.getLength() > 128) {
        throw new ConstraintViolationException(dec, "universalString.getLength()", universalString.getLength());
      }
    }
    else if(tag.matches((short)0, (short)0, 30)) {
      dec.rewindInput();
      AbstractStringValue bmpString = new BMPString();
      setChoice(5, bmpString);
      element.decode(dec, true, tagCode);
      if(bmpString.getLength() < 1 || bmpString.getLength() > 128) {
        throw new ConstraintViolationException(dec, "bmpString.getLength()", bmpString.getLength());
      }
    }
    else {
      // Any other tag, including a context-specific or constructed one, ends decoding with
      // ChoiceException, and the input is not rewound.
      throw new ChoiceException(dec, tag);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    // Each case checks the 1 to 128 bound before writing, so a rejected value leaves nothing in
    // the buffer. Each case also encodes with explicit true, so the string's own universal header
    // is written.
    switch(choiceIndex) {
      case 1:
        // The cast throws ClassCastException if the element stored under index 1 is not a
        // UTF8String; the other cases behave the same way for their types.
        UTF8String utf8String = (UTF8String)getElement();
        if(utf8String.getLength() >= 1 && utf8String.getLength() <= 128) {
          len += utf8String.encode(enc, true);
        }
        else {
          throw new ConstraintViolationException(enc, "utf8String.getLength()", utf8String.getLength());
        }
        break;

      case 2:
        PrintableString printableString = (PrintableString)getElement();
        if(printableString.getLength() >= 1 && printableString.getLength() <= 128) {
          len += printableString.encode(enc, true);
        }
        else {
          throw new ConstraintViolationException(enc, "printableString.getLength()", printableString.getLength());
        }
        break;

      case 3:
        TeletexString teletexString = (TeletexString)getElement();
        if(teletexString.getLength() >= 1 && teletexString.getLength() <= 128) {
          len += teletexString.encode(enc, true);
        }
        else {
          throw new ConstraintViolationException(enc, "teletexString.getLength()", teletexString.getLength());
        }
        break;

      case 4:
        UniversalString universalString = (UniversalString)getElement();
        if(universalString.getLength() >= 1 && universalString.getLength() <= 128) {
          len += universalString.encode(enc, true);
        }
        else {
          throw new ConstraintViolationException(enc, "universalString.getLength()", universalString.getLength());
        }
        break;

      case 5:
        BMPString bmpString = (BMPString)getElement();
        if(bmpString.getLength() >= 1 && bmpString.getLength() <= 128) {
          len += bmpString.encode(enc, true);
        }
        else {
          throw new ConstraintViolationException(enc, "bmpString.getLength()", bmpString.getLength());
        }
        break;

      // An index outside 1 to 5 cannot be encoded and raises ChoiceException.
      default:
        throw new ChoiceException();
    }

    return len;
  }


}
