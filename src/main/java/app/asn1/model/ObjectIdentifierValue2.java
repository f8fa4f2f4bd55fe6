/*
 * Gives OptionalPairSequence a name of its own without changing behaviour; each constructor passes
 * its arguments unchanged to the matching OptionalPairSequence constructor.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;
import app.asn1.real.AnyValue;

/**
 * ObjectIdentifierValue2 ::= OptionalPairSequence
 */
public class ObjectIdentifierValue2 extends OptionalPairSequence {

  public ObjectIdentifierValue2 () {
    super ();
  }

  public ObjectIdentifierValue2 (ObjectIdentifier value, AnyValue tagging) {
    super (value, tagging);
  }

  public ObjectIdentifierValue2 (ObjectIdentifier value) {
    super (value);
  }

  /**
   * Accepts the identifier as an int array of components instead of an ObjectIdentifier.
   */
  public ObjectIdentifierValue2 (int[] components, AnyValue tagging) {
    super (components, tagging);
  }

  public ObjectIdentifierValue2 (int[] components) {
    super (components);
  }
}
