/*
 * PrintableString type that adds no behaviour; its constructors pass straight to the base class.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;

/**
 * StringValue2 ::= StringBase
 */
public class StringValue2 extends PrintableString {

  public StringValue2 () {
    super ();
  }

  public StringValue2 (String value) {
    super (value);
  }
}
