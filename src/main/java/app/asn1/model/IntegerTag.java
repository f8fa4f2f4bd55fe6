package app.asn1.model;

import java.io.IOException;

public class IntegerTag
    extends aaa.c.a.a.a7
{
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;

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
    
    public IntegerTag() {
        super();
    }

    public IntegerTag(long val) {
        super(val);
    }
}
