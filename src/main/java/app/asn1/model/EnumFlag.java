package app.asn1.model;

import java.io.IOException;

public class EnumFlag
    extends aaa.c.a.a.a7
{
    public static final int DEFAULT_FLAG = 1;

    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        super.a(ber, withTag, len);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = super.a(buffer, false);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.a7.cG, len);
    
        return len;
    }
    
    public EnumFlag() {
        super();
    }

    public EnumFlag(long val) {
        super(val);
    }
}
