package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class OptionalPairSequence2 extends ao {

    public TaggedElement firstPart;
    public TaggedElement secondPart;

    public void reset() {
        firstPart = null;
        secondPart = null;
    }

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged)
            length = a(decoder, bw.a);

        reset();
        
        bd iter = new bd(decoder, length);

        bu berLen = new bu();
        
        if (iter.a((short) 0x80, (short) 0x20, 0, berLen, true)) {
            firstPart = new TaggedElement();
            firstPart.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 1, berLen, true)) {
            secondPart = new TaggedElement();
            secondPart.a(decoder, true, berLen.a);
        }
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
        
        if (secondPart != null) {
            int l = secondPart.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 1, l);
        }

        if (firstPart != null) {
            int l = firstPart.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 0, l);
        }

        if (tagged)
            len += buffer.a(bw.a, len);
        return len;
    }


    public OptionalPairSequence2() {
    }


    public OptionalPairSequence2(TaggedElement firstPart, TaggedElement secondPart) {
        
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

}
