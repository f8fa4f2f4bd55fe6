/*
 * Reports a broken constraint; its three constructors take a decoder, an encode buffer or neither,
 * and pass them on.
 */
package app.asn1.real;

public class IndexException
    extends ConstraintException {

  public IndexException(BerDecoder berDecoder, String what, long value) {
    super(berDecoder, what, value);
  }

  public IndexException(EncodeBuffer encodeBuffer, String what, long value) {
    super(encodeBuffer, what, value);
  }

  public IndexException(String what, long value) {
    super(what, value);
  }
}
