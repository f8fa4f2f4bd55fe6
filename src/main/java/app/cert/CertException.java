package app.cert;

/**
 * The exceptions related to certificate.
 *
 */
public class CertException extends CertError {

	/**
	 * Creates a new certificate exception with a detail message.
	 * @param s the detail message.
	 */
	public CertException(String s) {
		// Only the message reaches CertError; no underlying cause is attached.
		super(s);
	}
}
