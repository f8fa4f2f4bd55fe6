package app.asn1.real;

/**
 * Exception class for an ENUMERATED value that is not allowed.
 */
public class EnumValueException
    extends ASN1Exception {

  /**
   * For example, value 7 gives "Value 7 not in ENUMERATED."
   */
  public EnumValueException(long value) {
    super("Value " + value + " not in ENUMERATED.");
  }
}
