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

public class Element extends ao {
    public IntArrayValue algorithm;
    public ElementList publicKey;

    public void clearFields() {
        algorithm = null;
        publicKey = null;
    }

    public void a(z decoder, boolean withTag, int totalLen) throws l, IOException {
        if (withTag)
            totalLen = a(decoder, bw.a);
        clearFields();
        bd ei = new bd(decoder, totalLen);
        bu lenObj = new bu();

        // universal OBJECT IDENTIFIER
        if (!ei.a((short) 0, (short) 0, 6, lenObj, false))
            throw new bi(decoder);
        algorithm = new IntArrayValue();
        algorithm.a(decoder, true, lenObj.a);

        // universal constructed SET
        if (!ei.a((short) 0, (short) 32, 17, lenObj, false))
            throw new bi(decoder);
        publicKey = new ElementList();
        publicKey.a(decoder, true, lenObj.a);
    }

    public int a(f buf, boolean withTag) throws l {
        int totalLen = 0;

        totalLen += publicKey.a(buf, true);

        totalLen += algorithm.a(buf, true);

        if (withTag)
            totalLen += buf.a(bw.a, totalLen);

        return totalLen;
    }

    public Element() {}

    public Element(IntArrayValue algorithm, ElementList publicKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
    }

    public Element(int[] algorithm, ElementList publicKey) {
        this.algorithm = new IntArrayValue(algorithm);
        this.publicKey = publicKey;
    }
}
