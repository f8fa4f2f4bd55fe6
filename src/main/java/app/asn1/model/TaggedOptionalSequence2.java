package app.asn1.model;

import app.asn1.real.a7;
import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bu;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;

public class TaggedOptionalSequence2 extends ao {

    public IntegerEnum slot0;
    public a7 slot1;
    public OptionalPairSequence slot2;
    public NameChoice slot3;
    public TaggedOptionalPair slot4;
    public NameChoice slot5;
    public ThirdItem slot6;
    public OptionalTag slot7;
    public OptionalTag slot8;
    public ElementList2 slot9;

    public void reset() {
        slot0 = null;
        slot1 = null;
        slot2 = null;
        slot3 = null;
        slot4 = null;
        slot5 = null;
        slot6 = null;
        slot7 = null;
        slot8 = null;
        slot9 = null;
    }

    public void a(z decoder, boolean tagged, int length) throws l, IOException {
        
        if (tagged)
            length = a(decoder, bw.a);

        reset();
        
        bd iter = new bd(decoder, length);

        bu berLen = new bu();
        
        if (iter.a((short) 0x80, (short) 0x20, 0, berLen, true)) {
            slot0 = new IntegerEnum();
            slot0.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 1, berLen, true)) {
            slot1 = new a7();
            slot1.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 2, berLen, true)) {
            slot2 = new OptionalPairSequence();
            slot2.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 3, berLen, true)) {
            slot3 = new NameChoice();
            slot3.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 4, berLen, true)) {
            slot4 = new TaggedOptionalPair();
            slot4.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 5, berLen, true)) {
            slot5 = new NameChoice();
            slot5.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 6, berLen, true)) {
            slot6 = new ThirdItem();
            slot6.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 7, berLen, true)) {
            slot7 = new OptionalTag();
            slot7.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 8, berLen, true)) {
            slot8 = new OptionalTag();
            slot8.a(decoder, true, berLen.a);
        }
                
        if (iter.a((short) 0x80, (short) 0x20, 9, berLen, true)) {
            slot9 = new ElementList2();
            slot9.a(decoder, true, berLen.a);
        }
    }


    public int a(f buffer, boolean tagged)
    throws l {
        int len = 0;
        
        if (slot9 != null) {
            int l = slot9.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 9, l);
        }

        if (slot8 != null) {
            int l = slot8.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 8, l);
        }

        if (slot7 != null) {
            int l = slot7.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 7, l);
        }

        if (slot6 != null) {
            int l = slot6.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 6, l);
        }

        if (slot5 != null) {
            int l = slot5.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 5, l);
        }

        if (slot4 != null) {
            int l = slot4.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 4, l);
        }

        if (slot3 != null) {
            int l = slot3.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 3, l);
        }

        if (slot2 != null) {
            int l = slot2.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 2, l);
        }

        if (slot1 != null) {
            int l = slot1.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 1, l);
        }

        if (slot0 != null) {
            int l = slot0.a(buffer, true);
            len += l;
            len += buffer.a((short) 0x80, (short) 0x20, 0, l);
        }

        if (tagged)
            len += buffer.a(bw.a, len);
        return len;
    }


    public TaggedOptionalSequence2() {
    }


    public TaggedOptionalSequence2(IntegerEnum slot0, a7 slot1, OptionalPairSequence slot2, NameChoice slot3, TaggedOptionalPair slot4, NameChoice slot5, ThirdItem slot6, OptionalTag slot7, OptionalTag slot8, ElementList2 slot9) {
        
        this.slot0 = slot0;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.slot7 = slot7;
        this.slot8 = slot8;
        this.slot9 = slot9;
    }

    public TaggedOptionalSequence2(long slot0, long slot1, OptionalPairSequence slot2, NameChoice slot3, TaggedOptionalPair slot4, NameChoice slot5, ThirdItem slot6, OptionalTag slot7, OptionalTag slot8, ElementList2 slot9) {
        
        this.slot0 = new IntegerEnum(slot0);
        this.slot1 = new a7(slot1);
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot6 = slot6;
        this.slot7 = slot7;
        this.slot8 = slot8;
        this.slot9 = slot9;
    }

}
