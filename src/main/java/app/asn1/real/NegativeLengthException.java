package app.asn1.real;

/**
 * Exception class for situations when an invalid (negative) length value
 * occurs.
 */

public class NegativeLengthException extends ASN1Exception {
  /**
   * Raised by decodeValue when a primitive string has a negative length, including -9999.
   */
  public NegativeLengthException() {
    super("Invalid length value.");
  }
}
