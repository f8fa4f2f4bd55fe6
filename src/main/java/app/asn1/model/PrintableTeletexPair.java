/*
 * LimitedStringChoice subtype adding nothing but constructors, which pass a PrintableString and a
 * TeletexString to the parent, either as objects or as plain Java strings.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

/**
 * ASN.1 LimitedStringChoice alias: PrintableTeletexPair
 */
public class PrintableTeletexPair extends LimitedStringChoice {

	public PrintableTeletexPair() {
	}

	public PrintableTeletexPair(PrintableString printableString, TeletexString teletexString) {
		super(printableString, teletexString);
	}

	public PrintableTeletexPair(String printableString, String teletexString) {
		super(printableString, teletexString);
	}

}
