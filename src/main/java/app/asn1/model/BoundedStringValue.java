package app.asn1.model;

import java.io.IOException;

public class BoundedStringValue
    extends aaa.c.a.a.a8
{
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        super.a(ber, withTag, len);
    
        // Length must be between 1 and 64.
        if (!(a() >= 1 && a() <= 64))
            throw new aaa.c.a.a.ba(ber, "getLength()", a());
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        if (!(a() >= 1 && a() <= 64))
            throw new aaa.c.a.a.ba(buffer, "getLength()", a());
    
        int len = super.a(buffer, false);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.a8.aO, len);
    
        return len;
    }
    
    public BoundedStringValue() {
        super();
    }

    public BoundedStringValue(String val) {
        super(val);
    }
}
