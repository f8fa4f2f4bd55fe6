package app.asn1.model;

/**
 * LongValue2 ::= LongValueBase
 */
public class LongValue2 extends LongValueBase {

  public LongValue2 () {
    super ();
  }

  public LongValue2 (long value) {
    super (value);
  }
}
