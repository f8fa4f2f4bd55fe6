/*
 * Adds only constructors to LimitedStringChoice, forwarding a printable value and a teletex value
 * unchanged to the parent, given either as string objects or as plain Java strings.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

/**
 * ASN.1 LimitedStringChoice alias: PrintableTeletexPairAlt
 */
public class PrintableTeletexPairAlt extends LimitedStringChoice {

	public PrintableTeletexPairAlt() {
	}

	public PrintableTeletexPairAlt(PrintableString printableString, TeletexString teletexString) {
		super(printableString, teletexString);
	}

	public PrintableTeletexPairAlt(String printableString, String teletexString) {
		super(printableString, teletexString);
	}

}
