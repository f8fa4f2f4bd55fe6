/*
 * A decode failure carrying the parent's required-element-missing message.
 */
package app.asn1.real;

public class DecodeError
    extends UnexpectedTagException {

  public DecodeError(BerDecoder berDecoder) {
    super(berDecoder);
  }
}
