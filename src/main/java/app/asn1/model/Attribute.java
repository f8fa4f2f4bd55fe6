/*
 * PrintableString subtype adding only two constructors, which delegate to PrintableString.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;

/**
 * ASN.1 PrintableString alias: Attribute
 */
public class Attribute extends PrintableString {

	public Attribute() {
	}

	public Attribute(String value) {
		super(value);
	}

}
