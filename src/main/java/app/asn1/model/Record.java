package app.asn1.model;

import java.io.IOException;

public class Record 
    extends aaa.c.a.a.ao
{
    public PairedKeyRecord first;
    public PairedKeyRecord second;
    public PairedKeyRecord third;
    public PairedKeyRecord fourth;
    public SequenceOfItems extensions;

    public Record()
    {
    }

    public Record(PairedKeyRecord first, PairedKeyRecord second, PairedKeyRecord third, PairedKeyRecord fourth, SequenceOfItems extensions)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.extensions = extensions;
    }

    public Record(PairedKeyRecord first, PairedKeyRecord second, PairedKeyRecord third, PairedKeyRecord fourth)
    {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public void clearFields()
    {
        first = null;
        second = null;
        third = null;
        fourth = null;
        extensions = null;
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        if (implicit)
            tag = a(decoder, aaa.c.a.a.bw.a);

        clearFields();
        aaa.c.a.a.bd i = new aaa.c.a.a.bd(decoder, tag);
        aaa.c.a.a.bu len = new aaa.c.a.a.bu();

        if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
            first = new PairedKeyRecord();
            first.a(decoder, true, len.a);
            if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
                second = new PairedKeyRecord();
                second.a(decoder, true, len.a);
                if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
                    third = new PairedKeyRecord();
                    third.a(decoder, true, len.a);
                    if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
                        fourth = new PairedKeyRecord();
                        fourth.a(decoder, true, len.a);
                        if (i.a((short)0x00, (short)0x20, 0x11, len, false)) {
                            extensions = new SequenceOfItems();
                            extensions.a(decoder, true, len.a);
                        }
                    } else
                        throw new aaa.c.a.a.bi(decoder);
                } else
                    throw new aaa.c.a.a.bi(decoder);
            } else
                throw new aaa.c.a.a.bi(decoder);
        } else
            throw new aaa.c.a.a.bi(decoder);
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = 0;
        if (extensions != null)
            len += extensions.a(encoder, true);
        len += fourth.a(encoder, true);
        len += third.a(encoder, true);
        len += second.a(encoder, true);
        len += first.a(encoder, true);
        if (implicit)
            len += encoder.a(aaa.c.a.a.bw.a, len);

        return len;
    }
}
