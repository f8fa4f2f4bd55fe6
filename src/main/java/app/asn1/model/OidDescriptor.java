/*
 * An OptionalPairSequence subclass pairing an identifier, given as an ObjectIdentifier or an int
 * array of arcs, with an optional AnyValue; every constructor only forwards to the parent.
 */
package app.asn1.model;

import app.asn1.real.AnyValue;
import app.asn1.real.ObjectIdentifier;

public class OidDescriptor extends OptionalPairSequence {

  public OidDescriptor() {
    super();
  }

  public OidDescriptor(ObjectIdentifier name, AnyValue info) {
    super(name, info);
  }

  public OidDescriptor(ObjectIdentifier name) {
    super(name);
  }

  public OidDescriptor(int[] name, AnyValue info) {
    super(name, info);
  }

  public OidDescriptor(int[] name) {
    super(name);
  }
}
