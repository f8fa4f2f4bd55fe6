/*
 * Decodes and encodes a SEQUENCE OF Element that must hold at least one member. decode collects
 * members until the iterator reports the end of the enclosing length, then copies them into the
 * array. encode writes them in reverse index order so that they come out in array order.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.InvalidLengthException;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class ElementSequence4 extends Asn1Type {
   public Element[] elements;

   public ElementSequence4() {
      this.elements = null;
   }

   public ElementSequence4(int size) {
      this.elements = new Element[size];
   }

   /**
    * Each member decodes with explicit true, so it reads its own tag and length from the stream.
    */
   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      if (explicit) {
         length = this.readTagLength(decoder, Tag.SEQUENCE);
      }

      LinkedList list = new LinkedList();

      ElementIterator iterator = new ElementIterator(decoder, length);
      int elementLength = 0;
      while (!iterator.atEnd()) {
         Element element = new Element();
         element.decode(decoder, true, elementLength);
         list.add(element);
      }

      this.elements = new Element[list.size()];
      list.toArray(this.elements);
      // An empty SEQUENCE OF is rejected after decoding; for example, a zero-length body yields
      // InvalidLengthException carrying 0.
      if (this.elements.length < 1) {
         throw new InvalidLengthException(decoder, "elements.length", this.elements.length);
      }
   }

   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;
      // The same minimum is checked before writing; elements must be non-null here.
      if (this.elements.length < 1) {
         throw new InvalidLengthException(buffer, "elements.length", this.elements.length);
      }

      for(int index = this.elements.length - 1; index >= 0; --index) {
         Element element = this.elements[index];
         total += element.encode(buffer, true);
      }

      if (explicit) {
         total += buffer.writeHeader(Tag.SEQUENCE, total);
      }

      return total;
   }
}
