/*
 * A BaseSequence subtype whose two constructors only forward to BaseSequence.
 */
package app.asn1.model;

public class SequenceVariant extends BaseSequence {
	public SequenceVariant() {
		super();
	}
	
	public SequenceVariant(int _size_) {
		super(_size_);
	}
}
