package app.cert;

/**
 * Exception thrown when a time stamp does not validate: it holds no
 * signer certificate, the certificate does not match the ESSCertID hash,
 * or the public key of the certificate is invalid
 *
 */
public class TimeStampValidationException extends CertError {
  /**
   * Only a message is taken; no cause is attached.
   */
  public TimeStampValidationException(String msg) { super(msg); }
}
