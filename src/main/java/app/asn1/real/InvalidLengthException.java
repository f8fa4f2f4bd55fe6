/*
 * Reports a broken constraint; its constructors take a decoder or an encode buffer and pass both
 * arguments on.
 */
package app.asn1.real;

public class InvalidLengthException
    extends ConstraintException {

  public InvalidLengthException(BerDecoder berDecoder, String what, long value) {
    super(berDecoder, what, value);
  }

  public InvalidLengthException(EncodeBuffer encodeBuffer, String what, long value) {
    super(encodeBuffer, what, value);
  }
}
