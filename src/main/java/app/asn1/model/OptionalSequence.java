/*
 * Decodes and encodes a SEQUENCE of three optional OCTET STRINGs under context tags [0], [1] and
 * [2], followed by a required SetOfValues under [3]. decode tries each tag once in that order and
 * leaves absent optional items null. encode writes in reverse and skips null items.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.BerLength;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.MissingElementException;
import app.asn1.real.Tag;
import java.io.IOException;

public class OptionalSequence extends Asn1Type {
   public OctetString firstItem;
   public OctetString secondItem;
   public OctetString thirdItem;
   public SetOfValues requiredItem;

   public OptionalSequence() {
   }

   /**
    * Builds the minimal value: only the required item, with the three optional ones null.
    */
   public OptionalSequence(SetOfValues requiredItem) {
      this.requiredItem = requiredItem;
   }

   public OptionalSequence(OctetString firstItem, OctetString secondItem, OctetString thirdItem, SetOfValues requiredItem) {
      this.firstItem = firstItem;
      this.secondItem = secondItem;
      this.thirdItem = thirdItem;
      this.requiredItem = requiredItem;
   }

   /**
    * Wraps each byte array in a new OctetString, so all three optional items are present after
    * this constructor.
    */
   public OptionalSequence(byte[] firstBytes, byte[] secondBytes, byte[] thirdBytes, SetOfValues requiredItem) {
      this.firstItem = new OctetString(firstBytes);
      this.secondItem = new OctetString(secondBytes);
      this.thirdItem = new OctetString(thirdBytes);
      this.requiredItem = requiredItem;
   }

   public void clearFields() {
      this.firstItem = null;
      this.secondItem = null;
      this.thirdItem = null;
      this.requiredItem = null;
   }

   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      if (explicit) {
         length = this.readTagLength(decoder, Tag.SEQUENCE);
      }

      this.clearFields();
      ElementIterator iterator = new ElementIterator(decoder, length);
      BerLength elementLength = new BerLength();
      // Each optional item is tagged explicitly: the [n] header is matched here, and the
      // OctetString then reads its own universal header inside it.
      if (iterator.matchTag((short)128, (short)32, 0, elementLength, true)) {
         this.firstItem = new OctetString();
         this.firstItem.decode(decoder, true, elementLength.value);
      }

      if (iterator.matchTag((short)128, (short)32, 1, elementLength, true)) {
         this.secondItem = new OctetString();
         this.secondItem.decode(decoder, true, elementLength.value);
      }

      if (iterator.matchTag((short)128, (short)32, 2, elementLength, true)) {
         this.thirdItem = new OctetString();
         this.thirdItem.decode(decoder, true, elementLength.value);
      }

      // requiredItem decodes with explicit true, so SetOfValues itself reads the [3] header and
      // the SET header inside it.
      if (iterator.matchTag((short)128, (short)32, 3, elementLength, false)) {
         this.requiredItem = new SetOfValues();
         this.requiredItem.decode(decoder, true, elementLength.value);
      } else {
         throw new MissingElementException(decoder);
      }
   }

   /**
    * Written last to first: requiredItem goes in first so it lands at the end, then [2], [1] and
    * [0]. Each optional header covers only its own item's encoding, and requiredItem must be
    * non-null.
    */
   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      total += this.requiredItem.encode(buffer, true);
      // Example: if thirdItem encodes to 5 bytes, header and content together, a [2] header with
      // length 5 goes in front of it.
      if (this.thirdItem != null) {
         int partLength = this.thirdItem.encode(buffer, true);
         total += partLength;
         total += buffer.writeHeader((short)128, (short)32, 2, partLength);
      }

      if (this.secondItem != null) {
         int partLength = this.secondItem.encode(buffer, true);
         total += partLength;
         total += buffer.writeHeader((short)128, (short)32, 1, partLength);
      }

      if (this.firstItem != null) {
         int partLength = this.firstItem.encode(buffer, true);
         total += partLength;
         total += buffer.writeHeader((short)128, (short)32, 0, partLength);
      }

      if (explicit) {
         total += buffer.writeHeader(Tag.SEQUENCE, total);
      }

      return total;
   }
}
