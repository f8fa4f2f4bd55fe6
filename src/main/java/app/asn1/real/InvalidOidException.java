package app.asn1.real;

/**
 * Exception class for an object identifier with too few arcs.
 */
public class InvalidOidException
    extends ASN1Exception {

  /**
   * ObjectIdentifier.encode throws this when components is null or holds fewer than two arcs.
   */
  public InvalidOidException() {
    super("Invalid object identifier.");
  }
}
