/*
 * A PrintableString without a length limit; both constructors forward to it.
 */
package app.asn1.model;

public class TextValue2 extends app.asn1.real.PrintableString {

	public TextValue2() {
	}

	public TextValue2(String v) {
		super(v);
	}

}
