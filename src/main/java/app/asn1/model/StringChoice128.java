/*
 * Represents a CHOICE among five ASN.1 string types, each required to have a getLength from 1 to
 * 128. The index constants 1 to 5 are shared by typeName, the setters and encode. decode picks the
 * alternative from the universal tag of the next element and stores it through setChoice; encode
 * repeats the length check and writes the stored alternative.
 */
package app.asn1.model;

import app.asn1.real.ChoiceBase;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.PrintableString;
import app.asn1.real.RangeException;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;

public class StringChoice128 extends ChoiceBase
{

  /**
   * These are choice indexes, not BER tags; the universal tag numbers that decode tests are 12,
   * 19, 20, 28 and 30.
   */
  public static final byte UTF8_TAG = 1;
  public static final byte PRINTABLE_TAG = 2;
  public static final byte TELETEX_TAG = 3;
  public static final byte UNIVERSAL_TAG = 4;
  public static final byte BMP_TAG = 5;

  /**
   * Returns the alternative's name for the current choiceIndex; any index outside 1 to 5 gives
   * "UNDEFINED".
   */
  public java.lang.String typeName()
  {
    switch(choiceIndex)
    {
    case UTF8_TAG:
          return "utf8String";

    case PRINTABLE_TAG:
      return "printableString";

    case TELETEX_TAG:
      return "teletexString";

    case UNIVERSAL_TAG:
      return "universalString";

    case BMP_TAG:
      return "bmpString";
    }
    return "UNDEFINED";
  }

  /**
   * Each setter stores the string and its index in one setChoice call, replacing any earlier
   * alternative; no length check runs until encode.
   */
  public void setUtf8(UTF8String utf8string)
  {
    setChoice(UTF8_TAG, utf8string);
  }

  public void setPrintable(PrintableString printablestring)
  {
    setChoice(PRINTABLE_TAG, printablestring);
  }

  public void setTeletex(TeletexString teletexstring)
  {
    setChoice(TELETEX_TAG, teletexstring);
  }

  public void setUniversal(UniversalString universalstring)
  {
    setChoice(UNIVERSAL_TAG, universalstring);
  }

  public void setBmp(BMPString bmpstring)
  {
    setChoice(BMP_TAG, bmpstring);
  }

  public void decode(BerDecoder berdecoder, boolean flag, int numBytes2) throws ASN1Exception, java.io.IOException
  {
    int bytes = 0;
    Tag tag = new Tag();
    // The input is marked before the header is read so it can be rewound; the chosen string type
    // then reads the same header again through its decode with flag true.
    berdecoder.markInput(8);
    bytes = berdecoder.readHeader(tag);
    // Universal class (0), primitive form (0), tag 12 is UTF8String; the later branches test 19
    // PrintableString, 20 TeletexString, 28 UniversalString and 30 BMPString.
    if(tag.matches((short)0, (short)0, 12))
    {
      berdecoder.rewindInput();
      UTF8String utf8string = new UTF8String();
      // setChoice runs before decoding so that element refers to the new string; if decode or the
      // range check then throws, this alternative stays stored.
      setChoice(UTF8_TAG, utf8string);
      element.decode(berdecoder, true, bytes);
      // Example: a decoded length of 0 or 129 throws RangeException, while 1 and 128 are accepted.
      if(utf8string.getLength() < 1 || utf8string.getLength() > 128)
        throw new RangeException(berdecoder, "utf8String.getLength()", utf8string.getLength());
    }
    else
    if(tag.matches((short)0, (short)0, 19))
    {
      berdecoder.rewindInput();
      PrintableString printablestring = new PrintableString();
      setChoice(PRINTABLE_TAG, printablestring);
      element.decode(berdecoder, true, bytes);
      if(printablestring.getLength() < 1 || printablestring.getLength() > 128)
        throw new RangeException(berdecoder, "printableString.getLength()", printablestring.getLength());
    }
    else
    if(tag.matches((short)0, (short)0, 20))
    {
      berdecoder.rewindInput();
      TeletexString teletexstring = new TeletexString();
      setChoice(TELETEX_TAG, teletexstring);
      element.decode(berdecoder, true, bytes);
      if(teletexstring.getLength() < 1 || teletexstring.getLength() > 128)
        throw new RangeException(berdecoder, "teletexString.getLength()", teletexstring.getLength());
    }
    else
    if(tag.matches((short)0, (short)0, 28))
    {
      berdecoder.rewindInput();
      UniversalString universalstring = new UniversalString();
      setChoice(UNIVERSAL_TAG, universalstring);
      element.decode(berdecoder, true, bytes);
      if(universalstring.getLength() < 1 || universalstring.getLength() > 128)
        throw new RangeException(berdecoder, "universalString.getLength()", universalstring.getLength());
    }
    else
    if(tag.matches((short)0, (short)0, 30))
    {
      berdecoder.rewindInput();
      BMPString bmpstring = new BMPString();
      setChoice(BMP_TAG, bmpstring);
      element.decode(berdecoder, true, bytes);
      if(bmpstring.getLength() < 1 || bmpstring.getLength() > 128)
        throw new RangeException(berdecoder, "bmpString.getLength()", bmpstring.getLength());
    } else
    {
      // Any other tag ends decoding with a ChoiceException that carries the tag just read.
      throw new ChoiceException(berdecoder, tag);
    }
  }

  /**
   * Writes only the selected string, always with its own universal header, and returns its byte
   * count; flag does not change the output.
   */
  public int encode(EncodeBuffer encodebuffer, boolean flag) throws ASN1Exception
  {
    int writeIndex = 0;
    switch(choiceIndex)
    {
    case UTF8_TAG:
          // The cast relies on the element matching choiceIndex, which holds because the setters
          // and decode set both together through setChoice.
          UTF8String utf8string = (UTF8String)this.getElement();
      // Checked again here because the setters accept strings of any length.
      if(utf8string.getLength() < 1 || utf8string.getLength() > 128)
        throw new RangeException(encodebuffer, "utf8String.getLength()", utf8string.getLength());
      writeIndex += utf8string.encode(encodebuffer, true);
      break;

    case PRINTABLE_TAG:
      PrintableString printablestring = (PrintableString)this.getElement();
      if(printablestring.getLength() < 1 || printablestring.getLength() > 128)
        throw new RangeException(encodebuffer, "printableString.getLength()", printablestring.getLength());
      writeIndex += printablestring.encode(encodebuffer, true);
      break;

    case TELETEX_TAG:
      TeletexString teletexstring = (TeletexString)this.getElement();
      if(teletexstring.getLength() < 1 || teletexstring.getLength() > 128)
        throw new RangeException(encodebuffer, "teletexString.getLength()", teletexstring.getLength());
      writeIndex += teletexstring.encode(encodebuffer, true);
      break;

    case UNIVERSAL_TAG:
      UniversalString universalstring = (UniversalString)this.getElement();
      if(universalstring.getLength() < 1 || universalstring.getLength() > 128)
        throw new RangeException(encodebuffer, "universalString.getLength()", universalstring.getLength());
      writeIndex += universalstring.encode(encodebuffer, true);
      break;

    case BMP_TAG:
      BMPString bmpstring = (BMPString)this.getElement();
      if(bmpstring.getLength() < 1 || bmpstring.getLength() > 128)
        throw new RangeException(encodebuffer, "bmpString.getLength()", bmpstring.getLength());
      writeIndex += bmpstring.encode(encodebuffer, true);
      break;

    // Any index outside 1 to 5 throws ChoiceException before anything is written.
    default:
      throw new ChoiceException();
    }
    return writeIndex;
  }
}
