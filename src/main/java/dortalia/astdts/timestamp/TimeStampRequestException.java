/*
 * Checked exception for a rejected or failed time-stamp request; every constructor passes straight
 * to TimeStampException, which keeps the cause.
 */
package dortalia.astdts.timestamp;

public class TimeStampRequestException extends TimeStampException
{
	public TimeStampRequestException()
	{
	}

	public TimeStampRequestException(String message)
	{
		super(message);
	}

	public TimeStampRequestException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public TimeStampRequestException(Throwable cause)
	{
		super(cause);
	}
}
