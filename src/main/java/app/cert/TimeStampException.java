package app.cert;

/**
 * Exception thrown when a time stamp request cannot be encoded
 *
 */
public class TimeStampException extends CertError {
  /**
   * Carries the message of the encoding error.
   */
  public TimeStampException(String msg) { super(msg); }
}
