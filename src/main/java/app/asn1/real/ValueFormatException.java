package app.asn1.real;

/**
 * Exception class for value notation that cannot be parsed.
 */
public class ValueFormatException
    extends ASN1Exception {

  public ValueFormatException(String value, int position) {
    // For example, "'XY'H" at position 1 gives "Invalid value notation 'XY'H at position 1."
    super(new StringBuffer()
          .append("Invalid value notation ")
          .append(value)
          .append(" at position ")
          .append(position)
          .append(".")
          .toString());
  }
}
