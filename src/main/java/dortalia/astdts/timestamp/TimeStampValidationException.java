/*
 * Exception type derived from TimeStampException; its four constructors hand the optional message
 * and cause to the superclass unchanged.
 */
package dortalia.astdts.timestamp;

public class TimeStampValidationException extends TimeStampException
{
  public TimeStampValidationException()
  {
  }

  public TimeStampValidationException(String message)
  {
    super(message);
  }

  public TimeStampValidationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public TimeStampValidationException(Throwable cause)
  {
    super(cause);
  }
}
