package app.asn1.model;

public class ExtendedOid
    extends OptionalPairSequence
{
    public ExtendedOid(){
        super();
    }
    
    public ExtendedOid(aaa.c.a.a.bt _first, aaa.c.a.a.a9 _second){
        super(_first, _second);
    }
    
    public ExtendedOid(aaa.c.a.a.bt _first){
        super(_first);
    }
    
    public ExtendedOid(int[] _first,  aaa.c.a.a.a9 _second){
        super(_first, _second);
    }
    
    public ExtendedOid(int[] _first){
        super(_first);
    }
}
