package app.asn1.model;

import java.io.IOException;
import java.util.LinkedList;

public class SequenceOfW
    extends aaa.c.a.a.ao
{
    public PairSeq[] elements;
    
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);
    
        LinkedList list = new LinkedList();
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
    
        int i = 0;
        while (!iter.a()) {
            PairSeq elem = new PairSeq();
            elem.a(ber, true, i);
            list.add(elem);
        }
        elements = new PairSeq[list.size()];
        list.toArray(elements);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = 0;
        for (int i = elements.length-1; i >= 0; i--) {
            len += elements[i].a(buffer, true);
        }
        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);
    
        return len;
    }

    public SequenceOfW() {
        super();
        elements = null;
    }
    
    public SequenceOfW(int size) {
        super();
        elements = new PairSeq[size];
    }
}
