package dortalia.astdts.atss3161;

/**
 * The problem occurred in the communication protocol.<BR>
 * This is superclass of TimeStampHttpException and TimeStampEncodingException.
 *
 */

public class TimeStampProtocolException  extends TimeStampBaseException
{
	//default constructor
	public TimeStampProtocolException(){super(null, null);}

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 */
	public TimeStampProtocolException(String message)
	{
		// The cause is left null, so getCause returns null.
		super(message, null);
	}

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 */
	public TimeStampProtocolException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Constructor
	 * 
	 * @param cause the cause of this exception
	 */
	public TimeStampProtocolException(Throwable cause)
	{
		// Leaves the message null, whereas TimeStampBaseException(Throwable) uses
		// cause.toString().
		super(null, cause);
	}
}
