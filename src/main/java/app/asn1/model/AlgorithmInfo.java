package app.asn1.model;

import java.io.IOException;

public class AlgorithmInfo
    extends aaa.c.a.a.ao
{
    public aaa.c.a.a.bm algorithm;
    public aaa.c.a.a.s parameters;
    public IdentifierContentSequence extensions;
    
    public AlgorithmInfo()
    {
    }
    
    public AlgorithmInfo(aaa.c.a.a.bm algorithm, aaa.c.a.a.s parameters, IdentifierContentSequence extensions)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
        this.extensions = extensions;
    }
    
    public AlgorithmInfo(aaa.c.a.a.bm algorithm)
    {
        this.algorithm = algorithm;
    }
    
    public AlgorithmInfo(byte algorithm[], String parameters, IdentifierContentSequence extensions)
    {
        this.algorithm = new aaa.c.a.a.bm(algorithm);
        this.parameters = new aaa.c.a.a.s(parameters);
        this.extensions = extensions;
    }
    
    public AlgorithmInfo(byte algorithm[])
    {
        this.algorithm = new aaa.c.a.a.bm(algorithm);
    }
    
    public void clearFields()
    {
        algorithm = null;
        parameters = null;
        extensions = null;
    }
    
    public void a(aaa.c.a.a.z decoder, boolean implicit, int tag)
        throws aaa.c.a.a.l, IOException
    {
        if(implicit)
            tag = a(decoder, aaa.c.a.a.bw.a);
        clearFields();
        aaa.c.a.a.bd i = new aaa.c.a.a.bd(decoder, tag);
        aaa.c.a.a.bu len = new aaa.c.a.a.bu();
        if(!i.a((short)0x0, (short)0x0, 4, len, false))
            throw new aaa.c.a.a.bi(decoder);
        algorithm = new aaa.c.a.a.bm();
        algorithm.a(decoder, true, len.a);
        if(i.a((short)0x0, (short)0x0, 24, len, false))
        {
            parameters = new aaa.c.a.a.s(true);
            parameters.a(decoder, true, len.a);
        }
        if(i.a((short)0x0, (short)0x20, 16, len, false))
        {
            extensions = new IdentifierContentSequence();
            extensions.a(decoder, true, len.a);
        }
    }
    
    public int a(aaa.c.a.a.f encoder, boolean implicit)
        throws aaa.c.a.a.l
    {
        int componentsLen = 0;
        if(extensions != null)
            componentsLen += extensions.a(encoder, true);
        if(parameters != null)
            componentsLen += parameters.a(encoder, true);
        componentsLen += algorithm.a(encoder, true);
        if(implicit)
            componentsLen += encoder.a(aaa.c.a.a.bw.a, componentsLen);
        return componentsLen;
    }
}
