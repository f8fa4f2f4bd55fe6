/*
 * Exception type derived from TimeStampException; its four constructors hand the optional message
 * and cause to the superclass unchanged.
 */
package dortalia.astdts.timestamp;

public class CertificateNotFoundException extends TimeStampException
{
  public CertificateNotFoundException()
  {
  }

  public CertificateNotFoundException(String message)
  {
    super(message);
  }

  public CertificateNotFoundException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public CertificateNotFoundException(Throwable cause)
  {
    super(cause);
  }
}
