/*
 * A LimitedStringChoice subclass whose constructors pass either a PrintableString name with a
 * TeletexString value, or two plain strings, straight to the parent.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

public class NamedStringPair extends LimitedStringChoice {

  public NamedStringPair() {
    super();
  }

  public NamedStringPair(PrintableString name, TeletexString value) {
    super(name, value);
  }

  public NamedStringPair(String name, String value) {
    super(name, value);
  }

}
