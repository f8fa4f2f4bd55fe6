/*
 * Subclass of LimitedStringChoice that adds no behaviour of its own. It inherits the SET decoding
 * and encoding, in which each string is optional and must have a length of 1..30. Each constructor
 * hands its arguments to the matching superclass constructor.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

/**
 * Set of an optional PrintableString and an optional TeletexString.
 */
public class DefaultLimitedStringChoice extends LimitedStringChoice {

    // Constructors ------------------------------------------------------------

    public DefaultLimitedStringChoice() {}

    public DefaultLimitedStringChoice(PrintableString pasn1, TeletexString tasn1) {
        super(pasn1, tasn1);
    }

    /**
     * Both strings are wrapped, so each member is non-null afterwards and encode will check both
     * lengths.
     */
    public DefaultLimitedStringChoice(String pstr, String tstr) {
        super(pstr, tstr);
    }

}
