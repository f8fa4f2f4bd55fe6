package app.asn1.model;

import java.io.IOException;

public class Version 
    extends aaa.c.a.a.a7
{

    public static final int VERSION_1 = 0;
    public static final int VERSION_2 = 1;

    public Version()
    {
    }

    public Version(long value)
    {
        super(value);
    }

    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        super.a(decoder, implicit, tag);
    }

    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int len = super.a(encoder, false);

        if (implicit)
            len += encoder.a(aaa.c.a.a.a7.cG, len);

        return len;
    }

}
