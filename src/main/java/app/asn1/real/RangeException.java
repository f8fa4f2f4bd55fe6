/*
 * Reports a broken constraint, built from a decoder or an encode buffer that is passed to the
 * parent.
 */
package app.asn1.real;

public class RangeException
    extends ConstraintException {

  public RangeException(BerDecoder berDecoder, String what, long value) {
    super(berDecoder, what, value);
  }

  public RangeException(EncodeBuffer encodeBuffer, String what, long value) {
    super(encodeBuffer, what, value);
  }
}
