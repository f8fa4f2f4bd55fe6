package app.asn1.model;

import app.asn1.real.StringBase;

/**
 * StringValue2 ::= StringBase
 */
public class StringValue2 extends StringBase {

  public StringValue2 () {
    super ();
  }

  public StringValue2 (String value) {
    super (value);
  }
}
