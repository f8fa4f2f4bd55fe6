package app.asn1.model;

import java.io.IOException;

public class ValuePair 
    extends aaa.c.a.a.ao
{
    public Leading first;
    public Leading second;

    public ValuePair()
    {
    }

    public ValuePair(Leading first, Leading second)
    {
        this.first = first;
        this.second = second;
    }

    public ValuePair(int first[], int second[])
    {
        this.first = new Leading(first);
        this.second = new Leading(second);
    }

    public void clearFields()
    {
        first = null;
        second = null;
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        if (implicit)
            tag = a(decoder, aaa.c.a.a.bw.a);

        clearFields();
        aaa.c.a.a.bd i = new aaa.c.a.a.bd(decoder, tag);
        aaa.c.a.a.bu len = new aaa.c.a.a.bu();

        if (i.a((short)0x00, (short)0x00, 0x06, len, false)) {
            first = new Leading();
            first.a(decoder, true, len.a);
            if (i.a((short)0x00, (short)0x00, 0x06, len, false)) {
                second = new Leading();
                second.a(decoder, true, len.a);
            } else
                throw new aaa.c.a.a.bi(decoder);
        } else
            throw new aaa.c.a.a.bi(decoder);
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = 0;
        len += second.a(encoder, true);
        len += first.a(encoder, true);
        if (implicit)
            len += encoder.a(aaa.c.a.a.bw.a, len);

        return len;
    }
}
