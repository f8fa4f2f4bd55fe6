package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ConstraintException;
import app.asn1.real.ElementIterator;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.DefaultEncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Representation of the ASN.1 SET OF type Elements.
 * The <code>elements</code> array has at least one instance of
 * Element2.
 */

public class ElementSet extends Asn1Type {

  /**
   * Decode rejects an empty set. Encode rejects an empty array and fails on null, which is what
   * the no-arg constructor leaves.
   */
  public Element2[] elements;

  @Override public void decode(BerDecoder berDecoder, boolean explicit, int totalLengthRemaining) throws ASN1Exception, IOException {
    int length = explicit ? readTagLength(berDecoder, Tag.SET) : totalLengthRemaining;

    List<Element2> elemVector = new LinkedList<Element2>();

    ElementIterator iter =
      new ElementIterator(berDecoder, length);

    int lastObjectIndex = 0;
    while (! iter.atEnd()) {
      Element2 element =
        new Element2();
      element.decode(berDecoder, true, lastObjectIndex);
      elemVector.add(element);
    }
      elements = new Element2[elemVector.size()];
      elemVector.toArray(elements);

    // The count is checked only after every element is read, so a zero-length set is consumed
    // before it is rejected.
    if (elements.length < 1)
      throw new ConstraintException(berDecoder, "elements.length",
                elements.length);
  }

  @Override public int encode(EncodeBuffer buffer, boolean doTag) throws ASN1Exception {
    int length = 0;

    if (elements.length < 1)
      throw new ConstraintException(buffer, "elements.length",
              elements.length);

    OctetString[]
      vals =
            new OctetString[elements.length];

    // encode each element and store in the temp array

    // each element is encoded on its own into a temporary buffer
    // so that the encodings can be sorted before they are written
    EncodeBuffer tempBuffer = new DefaultEncodeBuffer();
    // Each element is tagged into its own temporary buffer, copied out, and then the buffer is
    // rewound so the next one starts empty.
    for ( int i = elements.length - 1 ; i >= 0 ; i-- ) {
      length += elements[ i ].encode(tempBuffer, true);
      vals[i] = new OctetString(tempBuffer.toByteArray());
      tempBuffer.rewind();
    }

    // now sort the octet strings and write out
    Arrays.sort(vals);
    // Writing from last to first leaves the sorted encodings in ascending order in the output, as
    // DER requires for SET OF. The length was already summed from the temporary encodings.
    for (int i = elements.length - 1; i >= 0; i--)
      vals[i].encode(buffer, false);

    if (doTag)
      length += buffer.writeHeader(Tag.SET, length);

    return length;
  }

  public ElementSet() {
    elements = null;
  }

  public ElementSet(int n) {
    elements = new Element2[ n ];
  }
}
