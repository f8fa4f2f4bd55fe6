/*
 * Holds a SET OF Attribute values with no size limit and encodes them in sorted order. decode
 * reads elements until the iterator reports the end, collects them in a list and copies the list
 * into items; an empty set gives an empty array. encode encodes each item into a scratch buffer
 * and sorts the resulting byte strings. It then writes them into the caller's buffer and adds the
 * SET header when implicit is true.
 */
package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class ElementList
    extends app.asn1.real.Asn1Type
{
    public Attribute items[];

    public ElementList()
    {
        // items stays null until decode runs or the caller sets it; encode needs it non-null with
        // no null slots.
        items = null;
    }

    public ElementList(int n)
    {
        items = new Attribute[n];
    }

    public void decode(app.asn1.real.BerDecoder decoder, boolean implicit, int tag)
        throws app.asn1.real.ASN1Exception, IOException
    {
        if(implicit)
            tag = readTagLength(decoder, app.asn1.real.Tag.SET);
        java.util.List list = new LinkedList();
        app.asn1.real.ElementIterator i = new app.asn1.real.ElementIterator(decoder, tag);
        int elementLength = 0;
        // The loop variable is typed PrintableString, so Attribute must be a PrintableString
        // subtype; each item reads its own header because implicit is true.
        for(app.asn1.real.PrintableString item; !i.atEnd(); list.add(item))
        {
            item = new Attribute();
            item.decode(decoder, true, elementLength);
        }

        items = new Attribute[list.size()];
        list.toArray(items);
    }

    public int encode(app.asn1.real.EncodeBuffer encodebuffer, boolean implicit)
        throws app.asn1.real.ASN1Exception
    {
        int componentsLen = 0;
        app.asn1.real.EncodeBuffer encoder = encodebuffer;
        // encode each item separately so the encodings can be sorted
        encodebuffer = new app.asn1.real.DefaultEncodeBuffer();
        app.asn1.real.OctetString encodedItem[] = new app.asn1.real.OctetString[items.length];
        for(int i = items.length - 1; i >= 0; i--)
        {
            // componentsLen sums the scratch encodings, which are the same bytes copied out later,
            // so the total still holds after sorting.
            componentsLen += items[i].encode(encodebuffer, true);
            encodedItem[i] = new app.asn1.real.OctetString(encodebuffer.toByteArray());
            // Rewinding empties the scratch buffer, so the next toByteArray holds only one item.
            encodebuffer.rewind();
        }

        encodebuffer = encoder;
        // Arrays.sort uses OctetString's compareTo; writing from the last index down into the
        // back-to-front buffer puts the smallest encoding first.
        Arrays.sort(encodedItem);
        for(int i = items.length - 1; i >= 0; i--)
            encodedItem[i].encode(encodebuffer, false);

        if(implicit)
            componentsLen += encodebuffer.writeHeader(app.asn1.real.Tag.SET, componentsLen);
        return componentsLen;
    }
}
