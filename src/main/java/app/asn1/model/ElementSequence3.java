/*
 * Decodes a SEQUENCE OF Element2 into an array that must hold at least one entry, and encodes the
 * array back under the same rule. decode gathers entries in a list until the iterator reports the
 * end of the enclosing element, then copies them into the array; the size check comes only after
 * all entries are read.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.Asn1Type;
import app.asn1.real.BerDecoder;
import app.asn1.real.ConstraintViolationException;
import app.asn1.real.ElementIterator;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.Tag;
import java.io.IOException;
import java.util.LinkedList;

public class ElementSequence3 extends Asn1Type {

  public Element2[] elements;

  public void decode(BerDecoder dec, boolean explicit, int implicitTagCode) throws ASN1Exception, IOException {

    int tagCode = explicit ? readTagLength(dec, Tag.SEQUENCE) : implicitTagCode;

    LinkedList collector = new LinkedList();
    ElementIterator iter = new ElementIterator(dec, tagCode);

    int index = 0;
    while(!iter.atEnd()) {

      Element2 listElem = new Element2();
      listElem.decode(dec, true, index);
      collector.add(listElem);

    }

    // An empty SEQUENCE yields a zero-length array, which is stored in elements before the check
    // rejects it.
    elements = new Element2[collector.size()];
    collector.toArray(elements);
    if(elements.length < 1) {
      throw new ConstraintViolationException(dec, "elements.length", elements.length);
    }
  }

  public int encode(EncodeBuffer enc, boolean explicit) throws ASN1Exception {

    int len = 0;

    if(elements.length < 1) {
      throw new ConstraintViolationException(enc, "elements.length", elements.length);
    }
    // The loop runs from the last index to the first because the buffer is filled back to front.
    // With three entries, index 2 is written first and index 0 last, so they come out in array
    // order.
    for(int i = elements.length - 1; i >= 0; --i) {
      len += elements[i].encode(enc, true);
    }

    if(explicit) {
      len += enc.writeHeader(Tag.SEQUENCE, len);
    }
    return len;

  }

    public ElementSequence3() {
        super();
        this.elements = null;
    }

    /**
     * Creates an array of the given size with every slot null; each slot must be filled before
     * encode, which calls encode on every entry.
     */
    public ElementSequence3(int elementsLength) {
        super();
        this.elements = new Element2[elementsLength];
    }

}
