/*
 * Integer value type that adds nothing to its base class IntegerValue.
 */
package app.asn1.model;

/**
 * LongValue2 ::= LongValueBase
 */
public class LongValue2 extends app.asn1.real.IntegerValue {

  public LongValue2 () {
    super ();
  }

  public LongValue2 (long value) {
    super (value);
  }
}
