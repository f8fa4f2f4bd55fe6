package app.cert;

import java.math.BigInteger;

/**
 * Exception thrown when the nonce of the response does not
 * match the nonce of the request
 *
 */
public class NonceMismatchException extends CertError {
  public BigInteger requestNonce;
  public BigInteger responseNonce;
  public NonceMismatchException(BigInteger requestNonce,
                                BigInteger responseNonce)
  {
    // Either nonce may print as null in the message if it was not supplied.
    super("Nonce mismatch: request nonce = "
              + requestNonce
              + ", response nonce = " + responseNonce);
    this.requestNonce = requestNonce;
    this.responseNonce = responseNonce;
  }
}
