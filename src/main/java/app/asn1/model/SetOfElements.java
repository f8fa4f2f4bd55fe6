package app.asn1.model;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SetOfElements
    extends aaa.c.a.a.ao
{
    public OctetStringValue2[] elements;

    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.c);
    
        LinkedList list = new LinkedList();
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
    
        int i = 0;
        while (!iter.a()) {
            aaa.c.a.a.bm elem = new OctetStringValue2();
            elem.a(ber, true, i);
    
            list.add(elem);
        }
    
        elements = new OctetStringValue2[list.size()];
        list.toArray(elements);
    }

    public int a(aaa.c.a.a.f buf, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = 0;
        aaa.c.a.a.f mainBuf = buf;
        buf = new aaa.c.a.a.h();
        aaa.c.a.a.bm[] enc = new aaa.c.a.a.bm[elements.length];
    
        // Encode each element on its own so the encodings can be sorted.
        for (int i = elements.length-1; i >= 0; i--) {
            len += elements[i].a(buf, true);
            enc[i] = new aaa.c.a.a.bm(buf.void_());
            buf.goto_();
        }
    
        buf = mainBuf;
        Arrays.sort(enc);
        for (int i = elements.length-1; i >= 0; i--) {
            enc[i].a(buf, false);
        }
    
        if (withTag)
            len += buf.a(aaa.c.a.a.bw.c, len);
    
        return len;
    }

    public SetOfElements() {
        super();
        elements = null;
    }

    public SetOfElements(int size){
        super();
        elements = new OctetStringValue2[size];
    }
}
