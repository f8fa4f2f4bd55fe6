package dortalia.astdts.atss3161;

/**
 * TimeStampBaseException is the basic class in this package.<BR>
 * This is superclass of TimeStampProtocolException.
 *
 */

public class TimeStampBaseException extends Exception {
	/**
	 * Held here and returned by getCause, so callers see the cause passed to these constructors.
	 */
	private Throwable cause=null;

	//default constructor
	public TimeStampBaseException(){super((String) null);}

	public TimeStampBaseException(String message)
	{
		super(message);
	}

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 */
	public TimeStampBaseException(String message, Throwable cause)
	{
	    super(message);
	    this.cause=cause;
	}

	public TimeStampBaseException(Throwable cause)
	{
	    // With only a cause, its toString becomes the message. A null cause gives a null message.
	    super(cause==null ? (String) null : cause.toString());
	    this.cause=cause;
	}

	/**
	 * Method getting exception object that is the cause of exception.
	 * 
	 * @return Throwable Exception object that is the cause of exception
	 */
	public Throwable getCause(){
		return cause;
	}
}
