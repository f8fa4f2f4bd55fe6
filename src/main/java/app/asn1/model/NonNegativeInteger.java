package app.asn1.model;

import java.io.IOException;

public class NonNegativeInteger
    extends aaa.c.a.a.a7
{

    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        super.a(ber, withTag, len);
    
        if (cE < 0L)
            throw new aaa.c.a.a.ba(ber, "value", cE);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        if (cE < 0L)
            throw new aaa.c.a.a.ba(buffer, "value", cE);
    
        int len = super.a(buffer, false);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.a7.cG, len);
    
        return len;
    }
    
    public NonNegativeInteger() {
        super();
    }

    public NonNegativeInteger(long val) {
        super(val);
    }
}
