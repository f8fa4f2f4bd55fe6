package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class ElementSequence
    extends aaa.c.a.a.ao
{
    public Element elements[];

    public ElementSequence()
    {
        elements = null;
    }

    public ElementSequence(int n)
    {
        elements = new Element[n];
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        if(implicit)
            tag = a(decoder, aaa.c.a.a.bw.c);
        java.util.List list = new LinkedList();
        aaa.c.a.a.bd i = new aaa.c.a.a.bd(decoder, tag);
        int elementLength = 0;
        for(Element element; !i.a(); list.add(element))
        {
            element = new Element();
            element.a(decoder, true, elementLength);
        }

        elements = new Element[list.size()];
        list.toArray(elements);
        if(elements.length < 1)
            throw new aaa.c.a.a.ba(decoder, "elements.length", elements.length);
    }

    public int a(aaa.c.a.a.f encodebuffer, boolean implicit)
        throws aaa.c.a.a.l
    {
        int componentsLen = 0;
        if(elements.length < 1)
            throw new aaa.c.a.a.ba(encodebuffer, "elements.length", elements.length);
        aaa.c.a.a.f encoder = encodebuffer;
        // encode each element separately so the encodings can be sorted
        encodebuffer = new aaa.c.a.a.h();
        aaa.c.a.a.bm encodedItem[] = new aaa.c.a.a.bm[elements.length];
        for(int i = elements.length - 1; i >= 0; i--)
        {
            componentsLen += elements[i].a(encodebuffer, true);
            encodedItem[i] = new aaa.c.a.a.bm(encodebuffer.void_());
            encodebuffer.goto_();
        }

        encodebuffer = encoder;
        Arrays.sort(encodedItem);
        for(int i = elements.length - 1; i >= 0; i--)
            encodedItem[i].a(encodebuffer, false);

        if(implicit)
            componentsLen += encodebuffer.a(aaa.c.a.a.bw.c, componentsLen);
        return componentsLen;
    }
}
