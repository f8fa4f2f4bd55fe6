/*
 * Holds a SEQUENCE OF Element2 and converts it to and from BER. decode gathers elements until the
 * iterator, bounded by the content length, reaches the end, and stores them in items in read
 * order. encode walks items from last to first, adds the SEQUENCE header, and returns the summed
 * length.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ElementIterator;
import app.asn1.real.Tag;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import java.io.IOException;
import java.util.LinkedList;

public class ExtensionList
    extends Asn1Type
{
    /**
     * Null after the no-argument constructor. Slots created by ExtensionList(int) start null and
     * must all be filled before encode, which calls encode on each one.
     */
    public Element2[] items;

    @Override
    public void decode(BerDecoder dec, boolean withTag, int totalLen)
        throws ASN1Exception, 
               IOException
    {
        if (withTag)
            totalLen = readTagLength(dec, Tag.SEQUENCE);

        LinkedList<Element2> list = new LinkedList<Element2>();
        ElementIterator ei = new ElementIterator(dec, totalLen);
        int idx = 0;
        while (!ei.atEnd()) {
            Element2 elem = new Element2();
            elem.decode(dec, true, idx);
            list.add(elem);
        }
        items = new Element2[list.size()];
        list.toArray(items);
    }

    @Override
    public int encode(EncodeBuffer enc, boolean withTag)
        throws ASN1Exception
    {
        int totalLen = 0;
        // Writing from the highest index down mirrors the reverse field order used by the other
        // encode methods here.
        for (int i = items.length - 1; i >= 0; i--) {
            totalLen += items[i].encode(enc, true);
        }

        if (withTag)
            totalLen += enc.writeHeader(Tag.SEQUENCE, totalLen);

        return totalLen;
    }

    public ExtensionList() {
        items = null;
    }

    public ExtensionList(int nitems) {
        items = new Element2[nitems];
    }
}
