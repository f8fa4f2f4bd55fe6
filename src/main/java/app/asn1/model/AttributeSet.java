package app.asn1.model;

import app.asn1.real.ao;
import app.asn1.real.bd;
import app.asn1.real.bm;
import app.asn1.real.bw;
import app.asn1.real.f;
import app.asn1.real.h;
import app.asn1.real.l;
import app.asn1.real.z;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class AttributeSet extends ao {
    public Record[] elements;

    public void a(z decoder, boolean withTag, int totalLen) throws l, IOException {
        if (withTag)
            totalLen = a(decoder, bw.c);

        LinkedList<Record> list = new LinkedList<>();
        bd ei = new bd(decoder, totalLen);
        int idx = 0;
        while (!ei.a()) {
            Record elem = new Record();
            elem.a(decoder, true, idx);
            list.add(elem);
        }
        elements = new Record[list.size()];
        list.toArray(elements);
    }

    public int a(f buf, boolean withTag) throws l {
        int totalLen = 0;
        f origBuf = buf;
        // each element is encoded on its own, then all are written in sorted order
        f workBuf = new h();
        bm[] encoded = new bm[elements.length];
        for (int i = elements.length - 1; i >= 0; i--) {
            totalLen += elements[i].a(workBuf, true);
            encoded[i] = new bm(workBuf.void_());
            workBuf.goto_();
        }
        buf = origBuf;
        Arrays.sort(encoded);
        for (int i = elements.length - 1; i >= 0; i--)
            encoded[i].a(buf, false);

        if (withTag)
            totalLen += buf.a(bw.c, totalLen);

        return totalLen;
    }

    public AttributeSet() {
        elements = null;
    }

    public AttributeSet(int size) {
        elements = new Record[size];
    }
}
