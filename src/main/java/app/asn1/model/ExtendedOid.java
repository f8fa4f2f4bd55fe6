/*
 * Named subtype of OptionalPairSequence. Its constructors forward an object identifier, given
 * either as an ObjectIdentifier or as an int array, with or without the second AnyValue.
 */
package app.asn1.model;

public class ExtendedOid
    extends OptionalPairSequence
{
    public ExtendedOid(){
        super();
    }
    
    public ExtendedOid(app.asn1.real.ObjectIdentifier _first, app.asn1.real.AnyValue _second){
        super(_first, _second);
    }
    
    public ExtendedOid(app.asn1.real.ObjectIdentifier _first){
        super(_first);
    }
    
    public ExtendedOid(int[] _first,  app.asn1.real.AnyValue _second){
        super(_first, _second);
    }
    
    public ExtendedOid(int[] _first){
        super(_first);
    }
}
