package app.cert;

/**
 * Exception thrown when the time stamp server does not
 * answer within the given time
 *
 */
public class TspTimeoutException extends CertError {
  /**
   * The message states how many seconds were waited.
   */
  public TspTimeoutException(String msg) { super(msg); }
}
