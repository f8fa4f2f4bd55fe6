package app.asn1.model;

import java.io.IOException;

public class BoundedString
    extends aaa.c.a.a.a8
{

    public BoundedString()
    {
    }

    public BoundedString(String value)
    {
        super(value);
    }

    public void a(aaa.c.a.a.z berdecoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        super.a(berdecoder, implicit, tag);
        if(a() < 1 || a() > 64)
            throw new aaa.c.a.a.ba(berdecoder, "getLength()", a());
        else
            return;
    }

    public int a(aaa.c.a.a.f encodebuffer, boolean implicit)
        throws aaa.c.a.a.l
    {
        if(a() < 1 || a() > 64)
            throw new aaa.c.a.a.ba(encodebuffer, "getLength()", a());
        int componentsLen = super.a(encodebuffer, false);
        if(implicit)
            componentsLen += encodebuffer.a(aaa.c.a.a.a8.aO, componentsLen);
        return componentsLen;
    }
}
