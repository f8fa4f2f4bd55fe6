/*
 * Named subtype of ByteArrayValue whose four constructors pass their arguments unchanged to the
 * superclass.
 */
package app.asn1.model;

public class RawBytes
    extends ByteArrayValue
{

    public RawBytes(){
        super();
    }
    
    public RawBytes(byte[] val){
        super(val);
    }
    
    public RawBytes(byte[] buff, int offset, int len){
        super(buff, offset, len);
    }
    
    public RawBytes(String str) throws app.asn1.real.ValueFormatException{
        super(str);
    }
}
