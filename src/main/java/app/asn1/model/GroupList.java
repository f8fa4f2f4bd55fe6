/*
 * Decodes and encodes a SEQUENCE OF TwoPartSequence. It sets no minimum count, so an empty body
 * decodes to a zero-length array and encodes as an empty SEQUENCE.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class GroupList extends Asn1Type {
   public TwoPartSequence[] groups;

   public GroupList() {
      this.groups = null;
   }

   public GroupList(int size) {
      this.groups = new TwoPartSequence[size];
   }

   public void decode(BerDecoder decoder, boolean explicit, int length) throws ASN1Exception, IOException {
      if (explicit) {
         length = this.readTagLength(decoder, Tag.SEQUENCE);
      }

      LinkedList list = new LinkedList();

      ElementIterator iterator = new ElementIterator(decoder, length);
      int elementLength = 0;
      // Reads members until the enclosing length is used up; each member reads its own header.
      while (!iterator.atEnd()) {
         TwoPartSequence group = new TwoPartSequence();
         group.decode(decoder, true, elementLength);
         list.add(group);
      }

      this.groups = new TwoPartSequence[list.size()];
      list.toArray(this.groups);
   }

   public int encode(EncodeBuffer buffer, boolean explicit) throws ASN1Exception {
      int total = 0;

      // Reverse order, because the buffer fills from the end; groups must be non-null.
      for(int index = this.groups.length - 1; index >= 0; --index) {
         TwoPartSequence group = this.groups[index];
         total += group.encode(buffer, true);
      }

      if (explicit) {
         total += buffer.writeHeader(Tag.SEQUENCE, total);
      }

      return total;
   }
}
