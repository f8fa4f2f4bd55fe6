package app.asn1.model;

import java.io.IOException;

public class TaggedPair
    extends aaa.c.a.a.ao
{
    public ObjectIdentifier keyPart;
    public aaa.c.a.a.a9 tagPart;
    
    public void clearComponents() {
        keyPart = null;
        tagPart = null;
    }
    
    public void a(aaa.c.a.a.z ber, boolean withTag, int len)
        throws aaa.c.a.a.l, IOException
    {
        if (withTag)
            len = a(ber, aaa.c.a.a.bw.a);
    
        clearComponents();
        
        aaa.c.a.a.bd iter = new aaa.c.a.a.bd(ber, len);
        aaa.c.a.a.bu blen = new aaa.c.a.a.bu();
        if (iter.a((short)0, (short)0, 6, blen, false)) {
            keyPart = new ObjectIdentifier();
            keyPart.a(ber, true, blen.a);
    
            // Explicit context tag [0] around the second component.
            if (iter.a((short)128, (short)32, 0, blen, true)) {
                tagPart = new aaa.c.a.a.a9();
                tagPart.a(ber, true, 0);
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
        int tagPartLen = tagPart.a(buffer, true);
        len += tagPartLen;
        len += buffer.a((short)128, (short)32, 0, tagPartLen);
        len += keyPart.a(buffer, true);
    
        if (withTag)
            len += buffer.a(aaa.c.a.a.bw.a, len);
    
        return len;
    }

    public TaggedPair() {
        super();
    }

    public TaggedPair(ObjectIdentifier  _keyPart, aaa.c.a.a.a9  _tagPart) {
        super();
        keyPart = _keyPart;
        tagPart = _tagPart;
    }

    public TaggedPair(int[] _keyPart,
                      aaa.c.a.a.a9  _tagPart){
        super();
        keyPart = new ObjectIdentifier(_keyPart);
        tagPart = _tagPart;
    }
}
