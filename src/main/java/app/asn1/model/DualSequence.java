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

public class DualSequence extends ao {

    public EnumeratedValue firstPart;
    public TertiaryComponent secondPart;

    public void reset() {
        firstPart = null;
        secondPart = null;
    }

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged) {
            length = a(decoder, bw.a);
        }

        reset();
        
        bd iter = new bd(decoder, length);
        bu berLen = new bu();
        
        if (!iter.a((short) 0, (short) 0, 2, berLen, false))
            throw new bi(decoder);
        
        firstPart = new EnumeratedValue();
        firstPart.a(decoder, true, berLen.a);
                
        if (!iter.a((short) 0, (short) 0x20, 16, berLen, false))
            throw new bi(decoder);
        
        secondPart = new TertiaryComponent();
        secondPart.a(decoder, true, berLen.a);
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
        
        len += secondPart.a(buffer, true);
        len += firstPart.a(buffer, true);

        if (tagged) {
            len += buffer.a(bw.a, len);
        }
        
        return len;
    }


    public DualSequence() {
    }


    public DualSequence(EnumeratedValue firstPart, TertiaryComponent secondPart) {
        
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    public DualSequence(long firstPart, TertiaryComponent secondPart) {
        this.firstPart = new EnumeratedValue(firstPart);
        this.secondPart = secondPart;
    }

}
