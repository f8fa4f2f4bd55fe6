package app.asn1.real;

/**
 * Exception class that may occur when the library given an invalid argument.
 */
public class InvalidArgumentException extends ASN1Exception {
  public InvalidArgumentException(String method, String arguments) {
	// The message reads "Invalid argument: method(arguments)."
	super("Invalid argument: " +
        method + "(" + arguments + ").");
  }
}
