package dortalia.astdts.atss3161;

import java.security.GeneralSecurityException;

/**
 * This exception indicates that the problem occurred at the time of timeStampToken verification.<BR>
 *
 */
public class TimeStampSecurityException extends GeneralSecurityException {
	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 */
	public TimeStampSecurityException(String message) {
		// Takes a message only and keeps no cause, unlike TimeStampBaseException.
		super(message);
	}
}
