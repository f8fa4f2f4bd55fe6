/*
 * Raised through the parent, whose message reports a missing required element.
 */
package app.asn1.real;

public class TagMismatchException
    extends UnexpectedTagException {

  public TagMismatchException(BerDecoder berDecoder) {
    super(berDecoder);
  }
}
