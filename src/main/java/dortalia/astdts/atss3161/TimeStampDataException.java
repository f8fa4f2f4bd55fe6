package dortalia.astdts.atss3161;

import java.security.GeneralSecurityException;

/**
 * TimeStampDataException indicates if the time stamp token received from TSA is illegal.<br>
 *
 */
public class TimeStampDataException extends GeneralSecurityException
{
	/**
	 * Takes a message only, so callers wrapping another exception keep just its text.
	 */
	public TimeStampDataException(String message)
	{
		super(message);
	}
}
