/*
 * ThreePartSequence subtype that adds only constructors passing a tag, an algorithm and a key to
 * the parent.
 */
package app.asn1.model;

import app.asn1.real.BitStringValue;

public class KeyedField
extends ThreePartSequence
{
public KeyedField() {
}
public KeyedField(Context tag,OptionalPairSequence algorithm,BitStringValue key) {
   super(tag,algorithm,key);
}
        
}
