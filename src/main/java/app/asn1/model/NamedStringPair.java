package app.asn1.model;

import app.asn1.real.a8;
import app.asn1.real.br;

public class NamedStringPair extends LimitedStringChoice {

  public NamedStringPair() {
    super();
  }

  public NamedStringPair(a8 name, br value) {
    super(name, value);
  }

  public NamedStringPair(String name, String value) {
    super(name, value);
  }

}
