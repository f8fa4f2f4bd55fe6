package dortalia.astdts.timestamp;

/**
 * Signals an issue with a time-stamp token.
 */
public class TokenException
    extends TimeStampException
	{

	/**
	 * Constructor accepting message and cause.
	 * 
	 * @param message Message. 
	 * @param cause Cause. 
	 */
	public TokenException(String message, Throwable cause) 
	{
		// Message and cause go unchanged to TimeStampException.
		super(message, cause);
	}

}
