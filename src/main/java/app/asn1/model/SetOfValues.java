/*
 * Decodes and encodes a non-empty SET OF OCTET STRING that always sits inside a universal SET
 * header, optionally wrapped further in a context [3] constructed header. On encode, members are
 * encoded separately, sorted, and copied out in sorted order.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.OctetString;
import app.asn1.real.ElementIterator;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SetOfValues extends Asn1Type {
   /**
    * Context [3] constructed tag, used as the outer wrapper when explicit is true.
    */
   public static final Tag setTag;
   public OctetString[] elements;

   static {
      setTag = new Tag((short)128, (short)32, 3);
   }

   public SetOfValues() {
      this.elements = null;
   }

   public SetOfValues(int size) {
      this.elements = new OctetString[size];
   }

   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      if (explicit) {
         length = this.readTagLength(decoder, setTag);
      }

      // The universal SET header is read whether or not explicit is set, so with explicit false
      // the caller must have consumed only the outer [3] header and left the SET header in place.
      length = this.readTagLength(decoder, Tag.SET);
      LinkedList list = new LinkedList();

      ElementIterator iterator = new ElementIterator(decoder, length);
      int elementLength = 0;
      while (!iterator.atEnd()) {
         OctetString element = new OctetString();
         element.decode(decoder, true, elementLength);
         list.add(element);
      }

      this.elements = new OctetString[list.size()];
      list.toArray(this.elements);
      // An empty set fails after decoding.
      if (this.elements.length < 1) {
         throw new InvalidLengthException(decoder, "elements.length", this.elements.length);
      }
   }

   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      if (this.elements.length < 1) {
         throw new InvalidLengthException(buffer, "elements.length", this.elements.length);
      } else {
         DefaultEncodeBuffer tempBuffer = new DefaultEncodeBuffer();
         OctetString[] encoded = new OctetString[this.elements.length];

         for(int index = this.elements.length - 1; index >= 0; --index) {
            OctetString element = this.elements[index];
            total += element.encode(tempBuffer, true);
            encoded[index] = new OctetString(tempBuffer.toByteArray());
            tempBuffer.rewind();
         }

         EncodeBuffer out = buffer;
         // SET OF members are written in sorted encoding order
         Arrays.sort(encoded);

         for(int index = this.elements.length - 1; index >= 0; --index) {
            OctetString sorted = encoded[index];
            sorted.encode(out, false);
         }

         // The SET header is always added, and the [3] header only when explicit is true. For
         // example, 7 bytes of members give a SET header over 7, then a [3] header over 7 plus the
         // SET header's size.
         total += out.writeHeader(Tag.SET, total);
         if (explicit) {
            total += out.writeHeader(setTag, total);
         }

         return total;
      }
   }
}
