/*
 * Adds no behaviour to BaseSequence; both constructors forward to it.
 */
package app.asn1.model;

public class TypedInteger extends BaseSequence {
	
	public TypedInteger() {
		
	}
	
	public TypedInteger(int inValue) {
		super(inValue);
	}
	
}//end class TypedInteger
