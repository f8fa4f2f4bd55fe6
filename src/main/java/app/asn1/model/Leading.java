/*
 * An OBJECT IDENTIFIER subclass that only forwards its constructors to ObjectIdentifier.
 */
package app.asn1.model;

import app.asn1.real.ObjectIdentifier;

public class Leading extends ObjectIdentifier {
  public Leading() {}

  public Leading(int initial[]) {
    super(initial);
  }
}
