/*
 * Reports a value that breaks a SIZE or value constraint. All three constructors build the same
 * message, and the decoder form also hands its decoder to the base exception.
 */
package app.asn1.real;

/**
 * Exception class for values that violate a SIZE or value constraint.
 */
public class ConstraintException
    extends ASN1Exception {

  public ConstraintException(BerDecoder berDecoder, String what, long value) {
    super(berDecoder, message(what, value));
  }

  public ConstraintException(EncodeBuffer encodeBuffer, String what,
                             long value) {
    super(message(what, value));
  }

  public ConstraintException(String what, long value) {
    super(message(what, value));
  }

  /**
   * Builds text such as "Constraint violated: size = 300" from the name and the value.
   */
  private static String message(String what, long value) {
    return new StringBuffer()
        .append("Constraint violated: ")
        .append(what)
        .append(" = ")
        .append(value)
        .toString();
  }
}
