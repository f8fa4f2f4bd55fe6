package app.asn1.model;

public class TextValue2 extends aaa.c.a.a.a8 {

	public TextValue2() {
	}

	public TextValue2(String v) {
		super(v);
	}

}
