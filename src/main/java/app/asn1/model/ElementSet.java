package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.ba;
import app.asn1.real.bd;
import app.asn1.real.bm;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.h;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Representation of the ASN.1 SET OF type Elements.
 * The <code>elements</code> array has at least one instance of
 * Element2.
 */

public class ElementSet extends ao {

  public Element2[] elements;

  @Override public void a(z berDecoder, boolean explicit, int totalLengthRemaining) throws l, IOException {
    int length = explicit ? a(berDecoder, bw.c) : totalLengthRemaining;

    List<Element2> elemVector = new LinkedList<Element2>();

    bd iter =
      new bd(berDecoder, length);

    int lastObjectIndex = 0;
    while (! iter.a()) {
      Element2 element =
        new Element2();
      element.a(berDecoder, true, lastObjectIndex);
      elemVector.add(element);
    }
      elements = new Element2[elemVector.size()];
      elemVector.toArray(elements);

    if (elements.length < 1)
      throw new ba(berDecoder, "elements.length",
                elements.length);
  }

  @Override public int a(f buffer, boolean doTag) throws l {
    int length = 0;

    if (elements.length < 1)
      throw new ba(buffer, "elements.length",
              elements.length);

    bm[]
      vals =
            new bm[elements.length];

    // encode each element and store in the temp array

    // each element is encoded on its own into a temporary buffer
    // so that the encodings can be sorted before they are written
    f tempBuffer = new h();
    for ( int i = elements.length - 1 ; i >= 0 ; i-- ) {
      length += elements[ i ].a(tempBuffer, true);
      vals[i] = new bm(tempBuffer.void_());
      tempBuffer.goto_();
    }

    // now sort the octet strings and write out
    Arrays.sort(vals);
    for (int i = elements.length - 1; i >= 0; i--)
      vals[i].a(buffer, false);

    if (doTag)
      length += buffer.a(bw.c, length);

    return length;
  }

  public ElementSet() {
    elements = null;
  }

  public ElementSet(int n) {
    elements = new Element2[ n ];
  }
}
