package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class ElementList
    extends aaa.c.a.a.ao
{
    public Attribute items[];

    public ElementList()
    {
        items = null;
    }

    public ElementList(int n)
    {
        items = new Attribute[n];
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        if(implicit)
            tag = a(decoder, aaa.c.a.a.bw.c);
        java.util.List list = new LinkedList();
        aaa.c.a.a.bd i = new aaa.c.a.a.bd(decoder, tag);
        int elementLength = 0;
        for(aaa.c.a.a.a8 item; !i.a(); list.add(item))
        {
            item = new Attribute();
            item.a(decoder, true, elementLength);
        }

        items = new Attribute[list.size()];
        list.toArray(items);
    }

    public int a(aaa.c.a.a.f encodebuffer, boolean implicit)
        throws aaa.c.a.a.l
    {
        int componentsLen = 0;
        aaa.c.a.a.f encoder = encodebuffer;
        // encode each item separately so the encodings can be sorted
        encodebuffer = new aaa.c.a.a.h();
        aaa.c.a.a.bm encodedItem[] = new aaa.c.a.a.bm[items.length];
        for(int i = items.length - 1; i >= 0; i--)
        {
            componentsLen += items[i].a(encodebuffer, true);
            encodedItem[i] = new aaa.c.a.a.bm(encodebuffer.void_());
            encodebuffer.goto_();
        }

        encodebuffer = encoder;
        Arrays.sort(encodedItem);
        for(int i = items.length - 1; i >= 0; i--)
            encodedItem[i].a(encodebuffer, false);

        if(implicit)
            componentsLen += encodebuffer.a(aaa.c.a.a.bw.c, componentsLen);
        return componentsLen;
    }
}
