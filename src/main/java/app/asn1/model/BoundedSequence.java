package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.ba;
import app.asn1.real.bd;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;
import java.util.LinkedList;

public class BoundedSequence extends ao {

    public TeletexString32[] items;

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged)
            length = a(decoder, bw.a);

        LinkedList<ao> tmp = new LinkedList<ao>();
        bd iter = new bd(decoder, length);
        
        while (!iter.a()) {
            TeletexString32 elem = new TeletexString32();
            elem.a(decoder, true, 0);
            tmp.add(elem);
        }
        
        items = new TeletexString32[tmp.size()];
        tmp.toArray(items);

        if (items.length < 1 || items.length > 4) {
            throw new ba(decoder, "elements.length", items.length);
        }
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
            
        if (items.length < 1 || items.length > 4) {
            throw new ba(buffer, "elements.length", items.length);
        }
        
        for (int cnt = items.length - 1; cnt >= 0; cnt--)
            len += items[cnt].a(buffer, true);

        if (tagged)
            len += buffer.a(bw.a, len);
        return len;
    }


    public BoundedSequence() {
        items = null;
    }


    public BoundedSequence(int size) {
        items = new TeletexString32[size];
    }

}
