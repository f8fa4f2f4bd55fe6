/*
 * Holds a nine-field BER SEQUENCE and converts it to and from bytes. decode walks the elements in
 * order through one ElementIterator. It creates each field only when its tag matches, and throws
 * MissingElementException when any of the five required elements (INTEGER, SET, two SEQUENCEs,
 * OCTET STRING) is absent. The four optional context-tagged elements stay null when absent. encode
 * writes the same fields in reverse order, content before header, and adds up the byte counts it
 * gets back. clearFields resets all state, so a reused object keeps nothing from an earlier
 * decode.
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

public class ComponentSequence extends Asn1Type {
   public IntegerValue integerValue;
   public OptionalTaggedPair infoBlock;
   public SetOfList componentSet;
   public OptionalPairSequence primarySequence;
   public OptionalPairSequence extraSequence;
   public Issuer contentSequence;
   public ElementSet taggedBlock;
   public OctetValue octetValue;
   public ElementSet valueSet;

   public ComponentSequence() {
   }

   /**
    * Sets every field, optional ones included; passing null for infoBlock, extraSequence,
    * taggedBlock or valueSet leaves that element out of the encoding.
    */
   public ComponentSequence(IntegerValue integerValue, OptionalTaggedPair infoBlock, SetOfList componentSet, OptionalPairSequence primarySequence, OptionalPairSequence extraSequence, Issuer contentSequence, ElementSet taggedBlock, OctetValue octetValue, ElementSet valueSet) {
      this.integerValue = integerValue;
      this.infoBlock = infoBlock;
      this.componentSet = componentSet;
      this.primarySequence = primarySequence;
      this.extraSequence = extraSequence;
      this.contentSequence = contentSequence;
      this.taggedBlock = taggedBlock;
      this.octetValue = octetValue;
      this.valueSet = valueSet;
   }

   /**
    * Sets only the five elements that encode requires; the four optional ones stay null and are
    * omitted.
    */
   public ComponentSequence(IntegerValue integerValue, SetOfList componentSet, OptionalPairSequence primarySequence, Issuer contentSequence, OctetValue octetValue) {
      this.integerValue = integerValue;
      this.componentSet = componentSet;
      this.primarySequence = primarySequence;
      this.contentSequence = contentSequence;
      this.octetValue = octetValue;
   }

   /**
    * Same as the nine-argument form, but wraps the raw integer and bytes in new IntegerValue and
    * OctetValue objects.
    */
   public ComponentSequence(long integer, OptionalTaggedPair infoBlock, SetOfList componentSet, OptionalPairSequence primarySequence, OptionalPairSequence extraSequence, Issuer contentSequence, ElementSet taggedBlock, byte[] octets, ElementSet valueSet) {
      this.integerValue = new IntegerValue(integer);
      this.infoBlock = infoBlock;
      this.componentSet = componentSet;
      this.primarySequence = primarySequence;
      this.extraSequence = extraSequence;
      this.contentSequence = contentSequence;
      this.taggedBlock = taggedBlock;
      this.octetValue = new OctetValue(octets);
      this.valueSet = valueSet;
   }

   public ComponentSequence(long integer, SetOfList componentSet, OptionalPairSequence primarySequence, Issuer contentSequence, byte[] octets) {
      this.integerValue = new IntegerValue(integer);
      this.componentSet = componentSet;
      this.primarySequence = primarySequence;
      this.contentSequence = contentSequence;
      this.octetValue = new OctetValue(octets);
   }

   /**
    * Called at the start of decode, so an element missing from the input does not keep a value
    * from an earlier decode.
    */
   public void clearFields() {
      this.integerValue = null;
      this.infoBlock = null;
      this.componentSet = null;
      this.primarySequence = null;
      this.extraSequence = null;
      this.contentSequence = null;
      this.taggedBlock = null;
      this.octetValue = null;
      this.valueSet = null;
   }

   /**
    * When explicit is true, the outer SEQUENCE header is read here and its length replaces the one
    * passed in; otherwise the caller has already consumed the header and length bounds the
    * contents. Elements must appear in declared order, because each match is tried only after the
    * previous element succeeded.
    */
   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      if (explicit) {
         length = this.readTagLength(decoder, Tag.SEQUENCE);
      }

      this.clearFields();
      ElementIterator iterator = new ElementIterator(decoder, length);
      BerLength elementLength = new BerLength();
      // Universal INTEGER, primitive; it is the required first element and decodes with its own
      // header.
      if (iterator.matchTag((short)0, (short)0, 2, elementLength, false)) {
         this.integerValue = new IntegerValue();
         this.integerValue.decode(decoder, true, elementLength.value);
         // Context [0] constructed; infoBlock decodes with explicit false, so the [0] header
         // stands in for its own.
         if (iterator.matchTag((short)128, (short)32, 0, elementLength, true)) {
            this.infoBlock = new OptionalTaggedPair();
            this.infoBlock.decode(decoder, false, elementLength.value);
         }

         // Universal SET (17), constructed and required.
         if (iterator.matchTag((short)0, (short)32, 17, elementLength, false)) {
            this.componentSet = new SetOfList();
            this.componentSet.decode(decoder, true, elementLength.value);
            if (iterator.matchTag((short)0, (short)32, 16, elementLength, false)) {
               this.primarySequence = new OptionalPairSequence();
               this.primarySequence.decode(decoder, true, elementLength.value);
               // Context [1] wraps a complete SEQUENCE: extraSequence decodes with explicit true,
               // so it reads its own inner header inside the [1] element.
               if (iterator.matchTag((short)128, (short)32, 1, elementLength, true)) {
                  this.extraSequence = new OptionalPairSequence();
                  this.extraSequence.decode(decoder, true, elementLength.value);
               }

               if (iterator.matchTag((short)0, (short)32, 16, elementLength, false)) {
                  this.contentSequence = new Issuer();
                  this.contentSequence.decode(decoder, true, elementLength.value);
                  // Context [2], decoded with explicit false like [0].
                  if (iterator.matchTag((short)128, (short)32, 2, elementLength, true)) {
                     this.taggedBlock = new ElementSet();
                     this.taggedBlock.decode(decoder, false, elementLength.value);
                  }

                  // Universal OCTET STRING (4), primitive and required; the [3] element after it
                  // is the last one tried.
                  if (iterator.matchTag((short)0, (short)0, 4, elementLength, false)) {
                     this.octetValue = new OctetValue();
                     this.octetValue.decode(decoder, true, elementLength.value);
                     if (iterator.matchTag((short)128, (short)32, 3, elementLength, true)) {
                        this.valueSet = new ElementSet();
                        this.valueSet.decode(decoder, false, elementLength.value);
                     }

                  } else {
                     throw new MissingElementException(decoder);
                  }
               } else {
                  throw new MissingElementException(decoder);
               }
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
    * Fields are written from last to first: each part goes in before the header that precedes it,
    * so the buffer is filled from the end. Returns the total bytes written, headers included. The
    * five required fields must be non-null, or a NullPointerException is thrown.
    */
   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      if (this.valueSet != null) {
         int partLength = this.valueSet.encode(buffer, false);
         total += partLength;
         // Example: if valueSet yields 10 bytes, a [3] header with length 10 is added, and total
         // grows by 10 plus that header's size.
         total += buffer.writeHeader((short)128, (short)32, 3, partLength);
      }

      total += this.octetValue.encode(buffer, true);
      if (this.taggedBlock != null) {
         int partLength = this.taggedBlock.encode(buffer, false);
         total += partLength;
         total += buffer.writeHeader((short)128, (short)32, 2, partLength);
      }

      total += this.contentSequence.encode(buffer, true);
      if (this.extraSequence != null) {
         int partLength = this.extraSequence.encode(buffer, true);
         total += partLength;
         total += buffer.writeHeader((short)128, (short)32, 1, partLength);
      }

      // Java evaluates left to right, so primarySequence is written before componentSet; with the
      // buffer filled from the end, componentSet appears first in the output, matching decode
      // order.
      total += this.primarySequence.encode(buffer, true) + this.componentSet.encode(buffer, true);
      if (this.infoBlock != null) {
         int partLength = this.infoBlock.encode(buffer, false);
         total += partLength;
         total += buffer.writeHeader((short)128, (short)32, 0, partLength);
      }

      total += this.integerValue.encode(buffer, true);
      if (explicit) {
         // The SEQUENCE header covers everything summed above, so it must be written last.
         total += buffer.writeHeader(Tag.SEQUENCE, total);
      }

      return total;
   }
}
