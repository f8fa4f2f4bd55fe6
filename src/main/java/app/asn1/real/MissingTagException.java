/*
 * Raised through the parent, whose message reports a missing required element.
 */
package app.asn1.real;

public class MissingTagException
    extends UnexpectedTagException {

  public MissingTagException(BerDecoder berDecoder) {
    super(berDecoder);
  }
}
