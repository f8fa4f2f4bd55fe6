/*
 * Decodes and encodes a two-way CHOICE between a NumericString and a PrintableString. On decode
 * the alternative is picked from the universal tag of the next element, and on encode from
 * choiceIndex. Both directions enforce a fixed length: 3 for the NumericString and 2 for the
 * PrintableString.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.ChoiceBase;
import app.asn1.real.BerDecoder;
import app.asn1.real.ChoiceException;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.NumericString;
import app.asn1.real.PrintableString;
import app.asn1.real.Tag;
import java.io.IOException;

public class CountryCodeChoice extends ChoiceBase {
   public static final byte x121DccCodeTag = 1;
   public static final byte iso3166Alpha2CodeTag = 2;

   /**
    * Maps choiceIndex to a label; any index other than 1 or 2, including an unset choice, yields
    * UNDEFINED.
    */
   public String typeName() {
      switch(this.choiceIndex) {
      case 1:
         return "x121_dcc_code";
      case 2:
         return "iso_3166_alpha2_code";
      default:
         return "UNDEFINED";
      }
   }

   /**
    * Stores the value without checking its length; the three-character rule is applied only in
    * decode and encode.
    */
   public void setX121DccCode(NumericString value) {
      this.setChoice(1, value);
   }

   public void setIso3166Alpha2Code(PrintableString value) {
      this.setChoice(2, value);
   }

   /**
    * The explicit and length arguments are not read; the alternative is chosen from the next
    * header in the stream, which is peeked and then re-read by the chosen string with explicit
    * true.
    */
   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      Tag tag = new Tag();
      // peek at the tag, then rewind so the chosen element reads it again
      decoder.markInput(8);
      int elementLength = decoder.readHeader(tag);
      if (tag.matches((short)0, (short)0, 18)) {
         decoder.rewindInput();
         NumericString x121DccCode = new NumericString();
         this.setChoice(1, x121DccCode);
         this.element.decode(decoder, true, elementLength);
         // The length is checked only after the full decode, so a wrong-length value is consumed
         // before the exception is thrown.
         if (x121DccCode.getLength() != 3) {
            throw new InvalidLengthException(decoder, "x121_dcc_code.getLength()", x121DccCode.getLength());
         }
      } else if (tag.matches((short)0, (short)0, 19)) {
         decoder.rewindInput();
         PrintableString alpha2Code = new PrintableString();
         this.setChoice(2, alpha2Code);
         this.element.decode(decoder, true, elementLength);
         if (alpha2Code.getLength() != 2) {
            throw new InvalidLengthException(decoder, "iso_3166_alpha2_code.getLength()", alpha2Code.getLength());
         }
      } else {
         throw new ChoiceException(decoder, tag);
      }
   }

   /**
    * The length rule is checked before anything is written, so a failing value adds nothing to the
    * buffer; an unset choice throws ChoiceException.
    */
   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      NumericString x121DccCode;
      PrintableString alpha2Code;
      switch(this.choiceIndex) {
      case 1:
         x121DccCode = (NumericString)this.getElement();
         if (x121DccCode.getLength() != 3) {
            throw new InvalidLengthException(buffer, "x121_dcc_code.getLength()", x121DccCode.getLength());
         }

         total += x121DccCode.encode(buffer, true);
         break;
      case 2:
         alpha2Code = (PrintableString)this.getElement();
         if (alpha2Code.getLength() != 2) {
            throw new InvalidLengthException(buffer, "iso_3166_alpha2_code.getLength()", alpha2Code.getLength());
         }

         total += alpha2Code.encode(buffer, true);
         break;
      default:
         throw new ChoiceException();
      }

      return total;
   }
}
