package app.asn1.model;

import java.io.IOException;

public class TypedTriple
    extends aaa.c.a.a.ao
{
    public aaa.c.a.a.s timeValue;
    public aaa.c.a.a.x integerValue;
    public aaa.c.a.a.a7 flagValue;
    
    public void clearComponents() {
        timeValue = null;
        integerValue = null;
        flagValue = null;
    }
    
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);
    
        clearComponents();
        
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
        aaa.c.a.a.bu blen = new aaa.c.a.a.bu();
        if (iter.a((short)0, (short)0, 24, blen, false)) {
            timeValue = new aaa.c.a.a.s(true);
            timeValue.a(ber, true, blen.a);
    
            if (iter.a((short)0, (short)0, 3, blen, false)) {
                integerValue = new aaa.c.a.a.x();
                integerValue.a(ber, true, blen.a);
    
                if (iter.a((short)0, (short)0, 2, blen, false)) {
                    flagValue = new aaa.c.a.a.a7();
                    flagValue.a(ber, true, blen.a);
    
                }
                else
                    throw new aaa.c.a.a.bi(ber);
            }
            else
                throw new aaa.c.a.a.bi(ber);
        }
        else
            throw new aaa.c.a.a.bi(ber);
    }

    public int a(aaa.c.a.a.f buffer, boolean withTag)
        throws aaa.c.a.a.l
    {
        int len = 0;
        len += flagValue.a(buffer, true);
        len += integerValue.a(buffer, true);
        len += timeValue.a(buffer, true);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);
    
        return len;
    }

    public TypedTriple() {
        super();
    }

    public TypedTriple(aaa.c.a.a.s  _timeValue, aaa.c.a.a.x  _integerValue, aaa.c.a.a.a7 _flagValue) {
        super();
        timeValue = _timeValue;
        integerValue = _integerValue;
        flagValue = _flagValue;
    }
    
    public TypedTriple(String timeVal, aaa.c.a.a.x _integerValue, long flagVal) {
        super();
        timeValue = new aaa.c.a.a.s(timeVal);
        integerValue = _integerValue;
        flagValue = new aaa.c.a.a.a7(flagVal);
    }
}
