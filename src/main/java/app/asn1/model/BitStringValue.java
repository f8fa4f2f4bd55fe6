package app.asn1.model;

public class BitStringValue
    extends aaa.c.a.a.bm
{
    public BitStringValue(){
        super();
    }
    
    public BitStringValue(byte[] val){
        super(val);
    }
    
    public BitStringValue(byte[] buff, int offset, int len){
        super(buff, offset, len);
    }
    
    public BitStringValue(String str) throws aaa.c.a.a.bn{
        super(str);
    }
}
