package app.asn1.real;

/**
 * Exception class for an object identifier with more arcs than the decoder
 * holds.
 */
public class OIDSystemException
    extends ASN1Exception {

  /**
   * The message is fixed; the number of arcs is not recorded.
   */
  public OIDSystemException() {
    super("Object identifier has too many arcs.");
  }
}
