package app.asn1.model;

import app.asn1.real.a9;
import app.asn1.real.bt;

public class OidDescriptor extends OptionalPairSequence {

  public OidDescriptor() {
    super();
  }

  public OidDescriptor(bt name, a9 info) {
    super(name, info);
  }

  public OidDescriptor(bt name) {
    super(name);
  }

  public OidDescriptor(int[] name, a9 info) {
    super(name, info);
  }

  public OidDescriptor(int[] name) {
    super(name);
  }
}
