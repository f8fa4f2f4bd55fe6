/*
 * Named subtype of the OctetString base that adds no behaviour: each constructor passes its
 * arguments unchanged to the matching superclass constructor.
 */
package app.asn1.model;

public class BitStringValue
    extends app.asn1.real.OctetString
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
    
    public BitStringValue(String str) throws app.asn1.real.ValueFormatException{
        super(str);
    }
}
