package app.asn1.model;

import java.io.IOException;

public class PairOfOctetStrings
        extends aaa.c.a.a.ao
{
    public ByteArrayValue first;
    public ByteArrayValue second;
    
    public void clearComponents() {
        first = null;
        second = null;
    }
    
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
            throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);

        clearComponents();
        
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
        aaa.c.a.a.bu blen = new aaa.c.a.a.bu();
        if (iter.a((short)0, (short)0, 2, blen, false)) {
            first = new ByteArrayValue();
            first.a(ber, true, blen.a);
    
            if (iter.a((short)0, (short)0, 2, blen, false)) {
                second = new ByteArrayValue();
                second.a(ber, true, blen.a);
    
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
        len += second.a(buffer, true);
        len += first.a(buffer, true);

        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);

        return len;
    }

    public PairOfOctetStrings() {
        super();
    }

    public PairOfOctetStrings(ByteArrayValue _first, ByteArrayValue _second) {
        super();
        first = _first;
        second = _second;
    }

    public PairOfOctetStrings(byte[] _first, byte[] _second) {
        super();
        first = new ByteArrayValue(_first);
        second = new ByteArrayValue(_second);
    }
}
