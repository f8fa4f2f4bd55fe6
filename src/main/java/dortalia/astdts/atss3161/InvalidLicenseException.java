package dortalia.astdts.atss3161;

/**
 * The license (or the private key given as license) could not be loaded or is invalid.<BR>
 * 
 */

public class InvalidLicenseException extends TimeStampBaseException {

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 */
	public InvalidLicenseException(String message, Throwable cause){
		// Carries only a message and a cause; nothing about the licence itself is kept.
		super(message, cause);
	}
}
