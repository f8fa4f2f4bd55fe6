package app.asn1.model;

import java.io.IOException;

public class TripleTuple
    extends aaa.c.a.a.ao
{
    public TaggedValue firstPart;
    public OptionalPairSequence secondPart;
    public aaa.c.a.a.x thirdPart;
    
    public void clearComponents() {
        firstPart = null;
        secondPart = null;
        thirdPart = null;
    }
    
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);
    
        clearComponents();
        
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
        aaa.c.a.a.bu blen = new aaa.c.a.a.bu();
        if (iter.a((short)0, (short)32, 16, blen, false)) {
            firstPart = new TaggedValue();
            firstPart.a(ber, true, blen.a);
    
            if (iter.a((short)0, (short)32, 16, blen, false)) {
                secondPart = new OptionalPairSequence();
                secondPart.a(ber, true, blen.a);
    
                if (iter.a((short)0, (short)0, 3, blen, false)) {
                    thirdPart = new aaa.c.a.a.x();
                    thirdPart.a(ber, true, blen.a);
    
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
        len += thirdPart.a(buffer, true);
        len += secondPart.a(buffer, true);
        len += firstPart.a(buffer, true);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);
    
        return len;
    }

    public TripleTuple() {
        super();
    }

    public TripleTuple(TaggedValue  _firstPart, OptionalPairSequence _secondPart, aaa.c.a.a.x  _thirdPart) {
        super();
        firstPart = _firstPart;
        secondPart = _secondPart;
        thirdPart = _thirdPart;
    }
}
