/*
 * A thin subclass of SequenceOfItems3 that only forwards its constructors.
 */
package app.asn1.model;

public class BaseSequence extends SequenceOfItems3 {
  public BaseSequence() {}

  public BaseSequence(int initialSize) {
    super(initialSize);
  }
}
