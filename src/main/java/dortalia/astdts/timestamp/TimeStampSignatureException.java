/*
 * Checked exception for signature failures, as declared by SignerConfig.validateCertificate; its
 * constructors pass straight to TimeStampException.
 */
package dortalia.astdts.timestamp;

public class TimeStampSignatureException extends TimeStampException
{
	public TimeStampSignatureException()
	{
	}

	public TimeStampSignatureException(String message)
	{
		super(message);
	}

	public TimeStampSignatureException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public TimeStampSignatureException(Throwable cause)
	{
		super(cause);
	}
}
