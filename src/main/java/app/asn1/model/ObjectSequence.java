package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.ba;
import app.asn1.real.bd;
import app.asn1.real.bt;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;
import java.util.LinkedList;

public class ObjectSequence extends ao {

    public IntListBitString[] elements;

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged)
            length = a(decoder, bw.a);

        LinkedList<ao> tmp = new LinkedList<ao>();
        bd iter = new bd(decoder, length);
        
        while (!iter.a()) {
            bt elem = new IntListBitString();
            elem.a(decoder, true, 0);
            tmp.add(elem);
        }
        
        elements = new IntListBitString[tmp.size()];
        tmp.toArray(elements);

        if (elements.length < 1) {
            throw new ba(decoder, "elements.length", elements.length);
        }
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
            
        if (elements.length < 1) {
            throw new ba(buffer, "elements.length", elements.length);
        }
        
        for (int cnt = elements.length - 1; cnt >= 0; cnt--)
            len += elements[cnt].a(buffer, true);

        if (tagged)
            len += buffer.a(bw.a, len);
        return len;
    }


    public ObjectSequence() {
        elements = null;
    }


    public ObjectSequence(int size) {
        elements = new IntListBitString[size];
    }

}
