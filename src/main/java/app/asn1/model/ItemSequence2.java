package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.ba;
import app.asn1.real.bd;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Representation of SEQUENCE OF type: AltNameSet
 * The <code>items</code> array contains one or more instances of
 * AltNameSet.
 */

public class ItemSequence2 extends ao {

  public AltNameSet[] items;

  @Override public void a(z berDecoder, boolean explicit, int totalLengthRemaining) throws l, IOException {
    int length = explicit ? a(berDecoder, bw.a) : totalLengthRemaining;

    List<AltNameSet> elemVector = new LinkedList<AltNameSet>();

    bd iter =
      new bd(berDecoder, length);

    int lastObjectIndex = 0;
    while (! iter.a()) {
      AltNameSet element =
        new AltNameSet();
      element.a(berDecoder, true, lastObjectIndex);
      elemVector.add(element);
    }
      items = new AltNameSet[elemVector.size()];
      elemVector.toArray(items);

    if (items.length < 1)
      throw new ba(berDecoder, "elements.length",
                items.length);
  }

  @Override public int a(f buffer, boolean doTag) throws l {
    int length = 0;

    if (items.length < 1)
      throw new ba(buffer, "elements.length",
              items.length);

    // encode from back to front so the elements are written forwards
    for ( int i = items.length - 1 ; i >= 0 ; i-- ) {
      int elementLength =
        items[ i ].a(buffer, true);
      length += elementLength;
    }

    if (doTag)
      length += buffer.a(bw.a, length);

    return length;
  }

  public ItemSequence2() {
    items = null;
  }

  public ItemSequence2(int n) {
    items = new AltNameSet[ n ];
  }
}
