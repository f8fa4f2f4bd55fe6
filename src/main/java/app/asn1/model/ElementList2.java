/*
 * Holds a SEQUENCE OF ElementItem that must contain at least one item, decoding items until the
 * contents end and encoding them back under one SEQUENCE header.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.RangeException;
import app.asn1.real.Tag;
import java.util.LinkedList;

public class ElementList2 extends Asn1Type
{

  public ElementItem elements[];

  public void decode(BerDecoder berdecoder, boolean flag, int numBytes2) throws ASN1Exception, java.io.IOException
  {
    int startOfData = 0;
      int i1;
      if(flag)
      startOfData = readTagLength(berdecoder, Tag.SEQUENCE);
    else
      startOfData = numBytes2;
    // Items are gathered in a LinkedList because their count is known only when the iterator
    // reaches the end; the array is sized afterwards.
    java.util.LinkedList linkedlist = new LinkedList();
    ElementIterator elementiterator = new ElementIterator(berdecoder, startOfData);
    i1 = 0;
    while(!elementiterator.atEnd())
    {
      ElementItem elementitem = new ElementItem();
      elementitem.decode(berdecoder, true, i1);
      linkedlist.add(elementitem);
    }

    elements = new ElementItem[linkedlist.size()];
    linkedlist.toArray(elements);
    // The size rule is checked after every item is decoded, so an empty SEQUENCE OF fails here
    // with RangeException.
    if(elements.length < 1)
      throw new RangeException(berdecoder, "elements.length", elements.length);
  }

  public int encode(EncodeBuffer encodebuffer, boolean flag) throws ASN1Exception
  {
    int i1 = 0;
    if(elements.length < 1)
      throw new RangeException(encodebuffer, "elements.length", elements.length);
    // Items are written last to first, as contents are written before their header throughout
    // these encoders.
    for(int int1 = elements.length - 1; int1 >= 0; int1--)
      i1 += elements[int1].encode(encodebuffer, true);

    if(flag)
      i1 += encodebuffer.writeHeader(Tag.SEQUENCE, i1);
    return i1;
  }

  public ElementList2()
  {
    elements = null;
  }

  public ElementList2(int i1)
  {
    elements = new ElementItem[i1];
  }
}
