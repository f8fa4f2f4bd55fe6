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

public class GeneralNameSequence extends ao {

    public GeneralNameChoice[] names;

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged)
            length = a(decoder, bw.a);

        LinkedList<ao> tmp = new LinkedList<ao>();
        bd iter = new bd(decoder, length);
        
        while (!iter.a()) {
            GeneralNameChoice elem = new GeneralNameChoice();
            elem.a(decoder, true, 0);
            tmp.add(elem);
        }
        
        names = new GeneralNameChoice[tmp.size()];
        tmp.toArray(names);

        if (names.length < 1) {
            throw new ba(decoder, "elements.length", names.length);
        }
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
            
        if (names.length < 1) {
            throw new ba(buffer, "elements.length", names.length);
        }
        
        for (int cnt = names.length - 1; cnt >= 0; cnt--)
            len += names[cnt].a(buffer, true);

        if (tagged)
            len += buffer.a(bw.a, len);
        return len;
    }


    public GeneralNameSequence() {
        names = null;
    }


    public GeneralNameSequence(int size) {
        names = new GeneralNameChoice[size];
    }

}
