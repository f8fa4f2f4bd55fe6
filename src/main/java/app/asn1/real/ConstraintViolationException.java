/*
 * Reports a broken constraint, built from a decoder or an encode buffer; both constructors pass
 * their arguments to the parent unchanged.
 */
package app.asn1.real;

public class ConstraintViolationException
    extends ConstraintException {

  public ConstraintViolationException(BerDecoder berDecoder, String what, long value) {
    super(berDecoder, what, value);
  }

  public ConstraintViolationException(EncodeBuffer encodeBuffer, String what, long value) {
    super(encodeBuffer, what, value);
  }
}
