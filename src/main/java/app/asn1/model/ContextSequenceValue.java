package app.asn1.model;

/**
 * Adds no behaviour of its own; encoding and decoding come from GeneralNameSequence.
 */
public class ContextSequenceValue extends GeneralNameSequence {


	public ContextSequenceValue() {
		super();
	}

	public ContextSequenceValue(int p_iNumElements) {
		super(p_iNumElements);
	}

}
