package app.asn1.real;

/**
 * A length passed by reference: the content length of the element matched
 * last.
 */
public class BerLength {

  /**
   * ElementIterator.matchTag sets this; -9999 stands for an indefinite length.
   */
  public int value;

  public BerLength() {
  }

  public BerLength(int value) {
    this.value = value;
  }
}
