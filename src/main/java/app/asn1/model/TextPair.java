/*
 * A LimitedStringChoice subtype with no added behaviour; its constructors pass the two string
 * objects, or two plain Strings, straight to the parent.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

public class TextPair extends LimitedStringChoice {
   public TextPair() {
   }

   public TextPair(PrintableString printableString, TeletexString teletexString) {
      super(printableString, teletexString);
   }

   public TextPair(String first, String second) {
      super(first, second);
   }
}
