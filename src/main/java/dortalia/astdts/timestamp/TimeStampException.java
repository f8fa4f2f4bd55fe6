/*
 * Checked base exception for time-stamp failures. It keeps its cause in its own field, returned by
 * getCause, because the super constructors it calls take only a message.
 */
package dortalia.astdts.timestamp;

public class TimeStampException extends Exception
{
	private Throwable cause = null;

	public TimeStampException()
	{
		super((String)null);
	}

	public TimeStampException(String message)
	{
		super(message);
	}

	public TimeStampException(String message, Throwable cause)
	{
		super(message);

		this.cause = cause;
	}

	public TimeStampException(Throwable cause)
	{
		super(cause == null ? null : cause.toString());

		this.cause = cause;
	}

	public Throwable getCause()
	{
		return this.cause;
	}
}
