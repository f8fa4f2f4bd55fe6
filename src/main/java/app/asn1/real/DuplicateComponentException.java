/*
 * Reports a repeated component and names its tag in the parent's message.
 */
package app.asn1.real;

public class DuplicateComponentException
    extends UnexpectedTagException {

  public DuplicateComponentException(BerDecoder berDecoder, Tag tag) {
    super(berDecoder, tag);
  }
}
