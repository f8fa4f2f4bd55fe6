package app.asn1.model;

import java.io.IOException;
import java.util.LinkedList;

public class BoundedSequenceOf
    extends aaa.c.a.a.ao
{
    public DirectoryString4[] elements;

    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);
    
        LinkedList list = new LinkedList();
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
    
        int i = 0;
        while (!iter.a()) {
            DirectoryString4 elem = new DirectoryString4();
            elem.a(ber, true, i);
            list.add(elem);
        }
        elements = new DirectoryString4[list.size()];
        list.toArray(elements);
    
        // Between 1 and 6 elements are allowed.
        if (!(elements.length >= 1 && elements.length <= 6))
            throw new aaa.c.a.a.ba(ber, "elements.length", elements.length);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = 0;
        if (!(elements.length >= 1 && elements.length <= 6))
            throw new aaa.c.a.a.ba(buffer, "elements.length", elements.length);
    
        for (int i = elements.length-1; i >= 0; i--) {
            len += elements[i].a(buffer, true);
        }
        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);
    
        return len;
    }

    public BoundedSequenceOf() {
        super();
        elements = null;
    }
    
    public BoundedSequenceOf(int size) {
        super();
        elements = new DirectoryString4[size];
    }
}
