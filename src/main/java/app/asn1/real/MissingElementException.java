/*
 * Thrown with the parent's message that a required element is missing.
 */
package app.asn1.real;

public class MissingElementException
    extends UnexpectedTagException {

  public MissingElementException(BerDecoder berDecoder) {
    super(berDecoder);
  }
}
