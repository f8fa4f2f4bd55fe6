package app.asn1.model;

import java.io.IOException;

public class SequenceOfTwo 
    extends aaa.c.a.a.ao
{
    public SecurityContext first;
    public SecondPart second;

    public SequenceOfTwo()
    {
    }

    public SequenceOfTwo(SecurityContext first, SecondPart second)
    {
        this.first = first;
        this.second = second;
    }

    public SequenceOfTwo(SecurityContext first)
    {
        this.first = first;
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

        if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
            first = new SecurityContext();
            first.a(decoder, true, len.a);
            if (i.a((short)0x00, (short)0x20, 0x10, len, false)) {
                second = new SecondPart();
                second.a(decoder, true, len.a);
            }
        } else
            throw new aaa.c.a.a.bi(decoder);
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = 0;

        // components are written last to first
        if (second != null)
            len += second.a(encoder, true);

        len += first.a(encoder, true);

        if (implicit)
            len += encoder.a(aaa.c.a.a.bw.a, len);

        return len;
    }
}
