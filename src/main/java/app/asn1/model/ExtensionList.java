package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;
import java.util.LinkedList;

public class ExtensionList
    extends ao
{
    public Element2[] items;

    @Override
    public void a(z dec, boolean withTag, int totalLen)
        throws l, 
               IOException
    {
        if (withTag)
            totalLen = a(dec, bw.a);

        LinkedList<Element2> list = new LinkedList<Element2>();
        bd ei = new bd(dec, totalLen);
        int idx = 0;
        while (!ei.a()) {
            Element2 elem = new Element2();
            elem.a(dec, true, idx);
            list.add(elem);
        }
        items = new Element2[list.size()];
        list.toArray(items);
    }

    @Override
    public int a(f enc, boolean withTag)
        throws l
    {
        int totalLen = 0;
        for (int i = items.length - 1; i >= 0; i--) {
            totalLen += items[i].a(enc, true);
        }

        if (withTag)
            totalLen += enc.a(bw.a, totalLen);

        return totalLen;
    }

    public ExtensionList() {
        items = null;
    }

    public ExtensionList(int nitems) {
        items = new Element2[nitems];
    }
}
