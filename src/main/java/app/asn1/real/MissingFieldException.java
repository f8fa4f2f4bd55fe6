/*
 * Thrown with the parent's message that a required element is missing.
 */
package app.asn1.real;

public class MissingFieldException
    extends UnexpectedTagException {

  public MissingFieldException(BerDecoder berDecoder) {
    super(berDecoder);
  }
}
