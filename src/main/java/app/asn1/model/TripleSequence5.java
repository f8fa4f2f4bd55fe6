/*
 * Decodes and encodes a SEQUENCE of three required elements: an INTEGER, a SEQUENCE held as
 * TripleSequence2 and a SET held as ElementSet. decode checks each universal tag in that order and
 * throws MissingElementException at the first one that does not match. encode writes them in
 * reverse so they read in order, and adds a SEQUENCE header only when explicit is true.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.IntegerValue;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

public class TripleSequence5 extends Asn1Type {
   public IntegerValue integerValue;
   public TripleSequence2 dataSequence;
   public ElementSet valueSet;

   public TripleSequence5() {
   }

   public TripleSequence5(IntegerValue integerValue, TripleSequence2 dataSequence, ElementSet valueSet) {
      this.integerValue = integerValue;
      this.dataSequence = dataSequence;
      this.valueSet = valueSet;
   }

   public TripleSequence5(long integer, TripleSequence2 dataSequence, ElementSet valueSet) {
      this.integerValue = new IntegerValue(integer);
      this.dataSequence = dataSequence;
      this.valueSet = valueSet;
   }

   /**
    * Run before decoding, so fields not reached because of a failure end up null rather than
    * holding values from an earlier decode.
    */
   public void clearFields() {
      this.integerValue = null;
      this.dataSequence = null;
      this.valueSet = null;
   }

   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      if (explicit) {
         length = this.readTagLength(decoder, Tag.SEQUENCE);
      }

      this.clearFields();
      ElementIterator iterator = new ElementIterator(decoder, length);
      BerLength elementLength = new BerLength();
      // INTEGER, universal tag 2, primitive.
      if (iterator.matchTag((short)0, (short)0, 2, elementLength, false)) {
         this.integerValue = new IntegerValue();
         this.integerValue.decode(decoder, true, elementLength.value);
         // SEQUENCE, universal tag 16, constructed; TripleSequence2 reads its own header because
         // explicit is true.
         if (iterator.matchTag((short)0, (short)32, 16, elementLength, false)) {
            this.dataSequence = new TripleSequence2();
            this.dataSequence.decode(decoder, true, elementLength.value);
            // SET, universal tag 17, constructed.
            if (iterator.matchTag((short)0, (short)32, 17, elementLength, false)) {
               this.valueSet = new ElementSet();
               this.valueSet.decode(decoder, true, elementLength.value);
            } else {
               throw new MissingElementException(decoder);
            }
         } else {
            throw new MissingElementException(decoder);
         }
      } else {
         throw new MissingElementException(decoder);
      }
   }

   /**
    * All three fields must be non-null. Example: if valueSet, dataSequence and integerValue give
    * 12, 20 and 3 bytes, total is 35 before the SEQUENCE header, whose size is then added.
    */
   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      total += this.valueSet.encode(buffer, true);
      total += this.dataSequence.encode(buffer, true);
      total += this.integerValue.encode(buffer, true);
      if (explicit) {
         total += buffer.writeHeader(Tag.SEQUENCE, total);
      }

      return total;
   }
}
