package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bi;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class TripleSequence4 extends ao {

    public TripleSequence5 first;
    public ChoiceVariant second;
    public BitStringValue third;

    public void reset() {
        first = null;
        second = null;
        third = null;
    }

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged) {
            length = a(decoder, bw.a);
        }

        reset();
        
        bd iter = new bd(decoder, length);
        bu berLen = new bu();
        
        if (!iter.a((short) 0, (short) 0x20, 16, berLen, false))
            throw new bi(decoder);
        
        first = new TripleSequence5();
        first.a(decoder, true, berLen.a);
                
        if (!iter.a((short) 0, (short) 0x20, 16, berLen, false))
            throw new bi(decoder);
        
        second = new ChoiceVariant();
        second.a(decoder, true, berLen.a);
                
        if (!iter.a((short) 0, (short) 0, 3, berLen, false))
            throw new bi(decoder);
        
        third = new BitStringValue();
        third.a(decoder, true, berLen.a);
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
        
        len += third.a(buffer, true);
        len += second.a(buffer, true);
        len += first.a(buffer, true);

        if (tagged) {
            len += buffer.a(bw.a, len);
        }
        
        return len;
    }


    public TripleSequence4() {
    }


    public TripleSequence4(TripleSequence5 first, ChoiceVariant second, BitStringValue third) {
        
        this.first = first;
        this.second = second;
        this.third = third;
    }


}
