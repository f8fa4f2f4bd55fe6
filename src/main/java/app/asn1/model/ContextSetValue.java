package app.asn1.model;

/**
 * Adds no behaviour of its own; everything is inherited from BaseSequence.
 */
public class ContextSetValue extends BaseSequence {


	public ContextSetValue() {
		super();
	}

	public ContextSetValue(int p_iNumElements) {
		super(p_iNumElements);
	}

}
