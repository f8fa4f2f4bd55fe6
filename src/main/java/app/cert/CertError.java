package app.cert;

/**
 * A general exception thrown while operating on a certificate
 *
 */
public class CertError extends Exception {
  /**
   * Checked base type for the certificate and time-stamp errors in this package.
   */
  public CertError(String msg) { super(msg); }
}
