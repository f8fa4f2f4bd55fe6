package dortalia.astdts.timestamp;

/**
 * Signals a problem while looking up CRLs for verification.
 *
 * @see TimeStampException
 */
public class VerificationException extends TimeStampException
	{

	/**
	 * Default constructor.
	 */
	public VerificationException() 
	{
		super();
	}

	/**
	 * Constructor accepting message.
	 * 
	 * @param   message Message. 
	 */
	public VerificationException(String message) 
	{
		// Used for DER data that is not a sequence, with a message naming the malformed
		// certificate or CRL.
		super(message);
	}

	/**
	 * Constructor accepting message and cause.
	 * 
	 * @param   message Message.
	 * @param   cause Cause. 
	 */
	public VerificationException(String message, Throwable cause) 
	{
		super(message, cause);
	}

	/**
	 * Constructor accepting cause.
	 * 
	 * @param   cause Cause.
	 */
	public VerificationException(Throwable cause) 
	{
		// DirectoryCrlSource uses this form to wrap any failure of a lookup, keeping the original
		// as cause.
		super(cause);
	}

}
