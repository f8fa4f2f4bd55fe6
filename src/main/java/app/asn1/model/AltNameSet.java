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

public class AltNameSet extends ao {
    public IntegerTag number;
    public GeneralNameChoice choice;

    public void clearFields() {
        number = null;
        choice = null;
    }

    public void a(z decoder, boolean withTag, int totalLen) throws l, IOException {
        if (withTag)
            totalLen = a(decoder, bw.a);
        clearFields();
        bd ei = new bd(decoder, totalLen);
        bu lenObj = new bu();

        // universal INTEGER
        if (!ei.a((short) 0, (short) 0, 2, lenObj, false))
            throw new bi(decoder);
        number = new IntegerTag();
        number.a(decoder, true, lenObj.a);

        // choice OPTIONAL, context tags [0]..[8]
        if (!ei.a()) {
            bw tag = decoder.char_();
            if (tag.a((short) 128, (short) 32, 0) ||
                tag.a((short) 128, (short) 0, 1) ||
                tag.a((short) 128, (short) 0, 2) ||
                tag.a((short) 128, (short) 32, 3) ||
                tag.a((short) 128, (short) 32, 4) ||
                tag.a((short) 128, (short) 32, 5) ||
                tag.a((short) 128, (short) 0, 6) ||
                tag.a((short) 128, (short) 0, 7) ||
                tag.a((short) 128, (short) 0, 8))
            {
                choice = new GeneralNameChoice();
                choice.a(decoder, true, lenObj.a);
            }
        }
    }

    public int a(f buf, boolean withTag) throws l {
        int totalLen = 0;

        if (choice != null)
            totalLen += choice.a(buf, true);

        totalLen += number.a(buf, true);

        if (withTag)
            totalLen += buf.a(bw.a, totalLen);

        return totalLen;
    }

    public AltNameSet() {
    }

    public AltNameSet(IntegerTag number, GeneralNameChoice choice) {
        this.number = number;
        this.choice = choice;
    }

    public AltNameSet(IntegerTag number) {
        this.number = number;
    }

    public AltNameSet(long number, GeneralNameChoice choice) {
        this.number = new IntegerTag(number);
        this.choice = choice;
    }

    public AltNameSet(long number) {
        this.number = new IntegerTag(number);
    }
}
