package dortalia.astdts.atss3161;

/**
 * If encoding or decoding requests and response error occurs, this exception is generated.
 * 
 */
public class TimeStampEncodingException  extends TimeStampProtocolException {

	/**
	 * Constructor
	 *
	 * @param message Detail message
	 * @param cause the cause of this exception
	 */
	public TimeStampEncodingException(String message, Throwable cause) {
		// signData raises this when the send or parse step throws RetryableException.
		super(message, cause);
	}
}
