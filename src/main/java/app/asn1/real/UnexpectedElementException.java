/*
 * Thrown with the parent's message that a required element is missing.
 */
package app.asn1.real;

public class UnexpectedElementException
    extends UnexpectedTagException {

  public UnexpectedElementException(BerDecoder berDecoder) {
    super(berDecoder);
  }
}
