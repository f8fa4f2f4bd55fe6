package app.asn1.model;

import runtime.asn1.ber.types.BitStringValue;

public class KeyedField
extends ThreePartSequence
{
public KeyedField() {
}
public KeyedField(Context tag,OptionalPairSequence algorithm,BitStringValue key) {
   super(tag,algorithm,key);
}
        
}
