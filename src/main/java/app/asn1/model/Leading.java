package app.asn1.model;

import app.asn1.real.bt;

public class Leading extends bt {
  public Leading() {}

  public Leading(int initial[]) {
    super(initial);
  }
}
