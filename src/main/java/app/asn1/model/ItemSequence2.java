/*
 * Handles a SEQUENCE OF AltNameSet that must hold at least one entry. Decode collects the entries,
 * within the bounds of the sequence length, into a list and then copies them into items. Encode
 * enforces the same minimum and writes the entries with the SEQUENCE header in front.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Representation of SEQUENCE OF type: AltNameSet
 * The <code>items</code> array contains one or more instances of
 * AltNameSet.
 */

public class ItemSequence2 extends Asn1Type {

  public AltNameSet[] items;

  @Override public void decode(BerDecoder berDecoder, boolean explicit, int totalLengthRemaining) throws ASN1Exception, IOException {
    int length = explicit ? readTagLength(berDecoder, Tag.SEQUENCE) : totalLengthRemaining;

    List<AltNameSet> elemVector = new LinkedList<AltNameSet>();

    ElementIterator iter =
      new ElementIterator(berDecoder, length);

    int lastObjectIndex = 0;
    // Each AltNameSet decodes with explicit true and so reads its own header. The loop stops when
    // the iterator reports the bounded content is used up.
    while (! iter.atEnd()) {
      AltNameSet element =
        new AltNameSet();
      element.decode(berDecoder, true, lastObjectIndex);
      elemVector.add(element);
    }
      items = new AltNameSet[elemVector.size()];
      elemVector.toArray(items);

    // An empty body passes the loop and is rejected only here; items is already the empty array
    // when ConstraintException is thrown.
    if (items.length < 1)
      throw new ConstraintException(berDecoder, "elements.length",
                items.length);
  }

  @Override public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    int length = 0;

    // items must be assigned before encode, for example through the sized constructor, or this
    // line throws NullPointerException.
    if (items.length < 1)
      throw new ConstraintException(buffer, "elements.length",
              items.length);

    // encode from back to front so the elements are written forwards
    for ( int i = items.length - 1 ; i >= 0 ; i-- ) {
      int elementLength =
        items[ i ].encode(buffer, true);
      length += elementLength;
    }

    // length is the sum of the element encodings and becomes the content length in the SEQUENCE
    // header.
    if (doTag)
      length += buffer.writeHeader(Tag.SEQUENCE, length);

    return length;
  }

  public ItemSequence2() {
    items = null;
  }

  /**
   * Allocates n null slots; every slot must be filled before encode, because each one is encoded
   * without a null check.
   */
  public ItemSequence2(int n) {
    items = new AltNameSet[ n ];
  }
}
