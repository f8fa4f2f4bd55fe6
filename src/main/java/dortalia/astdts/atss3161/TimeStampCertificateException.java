package dortalia.astdts.atss3161;

/**
 * The TImestamp certificate error.<BR>
 * 
 */
public class TimeStampCertificateException extends TsaException {

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 */
	public TimeStampCertificateException(String message, Throwable cause) {
		// The cause may be null. Every call in parseResponse passes null.
		super(message, cause);
	}
}
