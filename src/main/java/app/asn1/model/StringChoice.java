/*
 * Decodes and encodes a CHOICE among five string types: UTF8String, PrintableString,
 * TeletexString, UniversalString and BMPString, each limited by getLength to 1 through 128. decode
 * chooses the alternative from the universal tag of the next header, stores it through setChoice,
 * and lets it decode in full before checking the length. encode casts the stored element back
 * according to choiceIndex, checks the same range and writes it with its own header.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.ChoiceBase;
import app.asn1.real.BerDecoder;
import app.asn1.real.BMPString;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import app.asn1.real.TeletexString;
import app.asn1.real.UTF8String;
import app.asn1.real.UniversalString;
import java.io.IOException;

public class StringChoice extends ChoiceBase {
   /**
    * Choice indexes used by setChoice and choiceIndex; they are internal numbers, not the BER tag
    * numbers matched in decode.
    */
   public static final byte utf8StringTag = 1;
   public static final byte printableStringTag = 2;
   public static final byte teletexStringTag = 3;
   public static final byte universalStringTag = 4;
   public static final byte bmpStringTag = 5;

   /**
    * Any index outside 1 to 5, including an unset choice, yields UNDEFINED.
    */
   public String typeName() {
      switch(this.choiceIndex) {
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

   /**
    * Each setter stores the value under its fixed index; the length limit is not checked until
    * decode or encode.
    */
   public void setUtf8String(UTF8String value) {
      this.setChoice(1, value);
   }

   public void setPrintableString(PrintableString value) {
      this.setChoice(2, value);
   }

   public void setTeletexString(TeletexString value) {
      this.setChoice(3, value);
   }

   public void setUniversalString(UniversalString value) {
      this.setChoice(4, value);
   }

   public void setBmpString(BMPString value) {
      this.setChoice(5, value);
   }

   /**
    * explicit and length are not read; the tag is peeked, the input is rewound, and the chosen
    * string then reads the same header again with explicit true.
    */
   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      Tag tag = new Tag();
      // peek at the tag, then rewind so the chosen element reads it again
      decoder.markInput(8);
      int elementLength = decoder.readHeader(tag);
      // UTF8String, universal tag 12.
      if (tag.matches((short)0, (short)0, 12)) {
         decoder.rewindInput();
         UTF8String utf8String = new UTF8String();
         this.setChoice(1, utf8String);
         this.element.decode(decoder, true, elementLength);
         // Range check after decode: a string with length 0 or 129 is consumed first and then
         // rejected.
         if (utf8String.getLength() >= 1 && utf8String.getLength() <= 128) {
            return;
         }

         throw new InvalidLengthException(decoder, "utf8String.getLength()", utf8String.getLength());
      } else if (tag.matches((short)0, (short)0, 19)) {
         decoder.rewindInput();
         PrintableString printableString = new PrintableString();
         this.setChoice(2, printableString);
         this.element.decode(decoder, true, elementLength);
         if (printableString.getLength() >= 1 && printableString.getLength() <= 128) {
            return;
         }

         throw new InvalidLengthException(decoder, "printableString.getLength()", printableString.getLength());
      } else if (tag.matches((short)0, (short)0, 20)) {
         decoder.rewindInput();
         TeletexString teletexString = new TeletexString();
         this.setChoice(3, teletexString);
         this.element.decode(decoder, true, elementLength);
         if (teletexString.getLength() >= 1 && teletexString.getLength() <= 128) {
            return;
         }

         throw new InvalidLengthException(decoder, "teletexString.getLength()", teletexString.getLength());
      } else if (tag.matches((short)0, (short)0, 28)) {
         decoder.rewindInput();
         UniversalString universalString = new UniversalString();
         this.setChoice(4, universalString);
         this.element.decode(decoder, true, elementLength);
         if (universalString.getLength() >= 1 && universalString.getLength() <= 128) {
            return;
         }

         throw new InvalidLengthException(decoder, "universalString.getLength()", universalString.getLength());
      } else if (tag.matches((short)0, (short)0, 30)) {
         decoder.rewindInput();
         BMPString bmpString = new BMPString();
         this.setChoice(5, bmpString);
         this.element.decode(decoder, true, elementLength);
         if (bmpString.getLength() >= 1 && bmpString.getLength() <= 128) {
            return;
         }

         throw new InvalidLengthException(decoder, "bmpString.getLength()", bmpString.getLength());
      } else {
         // Any other tag raises ChoiceException carrying the tag that was read.
         throw new ChoiceException(decoder, tag);
      }
   }

   /**
    * Each cast relies on the stored element being the type that belongs to its index, which the
    * typed setters guarantee; the range is checked before writing, so an out-of-range value adds
    * nothing to the buffer.
    */
   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      UTF8String utf8String;
      PrintableString printableString;
      TeletexString teletexString;
      UniversalString universalString;
      BMPString bmpString;
      switch(this.choiceIndex) {
      case 1:
         utf8String = (UTF8String)this.getElement();
         if (utf8String.getLength() < 1 || utf8String.getLength() > 128) {
            throw new InvalidLengthException(buffer, "utf8String.getLength()", utf8String.getLength());
         }

         total += utf8String.encode(buffer, true);
         break;
      case 2:
         printableString = (PrintableString)this.getElement();
         if (printableString.getLength() < 1 || printableString.getLength() > 128) {
            throw new InvalidLengthException(buffer, "printableString.getLength()", printableString.getLength());
         }

         total += printableString.encode(buffer, true);
         break;
      case 3:
         teletexString = (TeletexString)this.getElement();
         if (teletexString.getLength() < 1 || teletexString.getLength() > 128) {
            throw new InvalidLengthException(buffer, "teletexString.getLength()", teletexString.getLength());
         }

         total += teletexString.encode(buffer, true);
         break;
      case 4:
         universalString = (UniversalString)this.getElement();
         if (universalString.getLength() < 1 || universalString.getLength() > 128) {
            throw new InvalidLengthException(buffer, "universalString.getLength()", universalString.getLength());
         }

         total += universalString.encode(buffer, true);
         break;
      case 5:
         bmpString = (BMPString)this.getElement();
         if (bmpString.getLength() < 1 || bmpString.getLength() > 128) {
            throw new InvalidLengthException(buffer, "bmpString.getLength()", bmpString.getLength());
         }

         total += bmpString.encode(buffer, true);
         break;
      default:
         // Reached when no alternative has been chosen.
         throw new ChoiceException();
      }

      return total;
   }
}
