package dortalia.astdts.protocol;

/**
 * Exception generated when response code error occurs.
 */
public class ResponseCodeException extends HttpStatusException {

	//
	// Fields
	//

	private int subCode;

	//
	// Constructors
	//

	/**
	 * Constructor.
	 * @param code The StatusCode
	 * @param subCode The SubCode
	 */
	public ResponseCodeException(int code, int subCode) {
		// The status code is handled as in HttpStatusException. The sub code is stored as given,
		// with no range check.
		super(code);
		this.subCode = subCode;
	}

	/**
	 * Constructor.
	 * @param message The error message.
	 * @param code The StatusCode.
	 * @param subCode The SubCode
	 */
	public ResponseCodeException(String message, int code, int subCode) {
		super(message, code);
		this.subCode = subCode;
	}

	/**
	 * Constructor.
	 * @param message The error message.
	 * @param cause The originated Exception.
	 * @param code The StatusCode.
	 * @param subCode The SubCode.
	 */
	public ResponseCodeException(String message, Throwable cause, int code, int subCode) {
		super(message, cause, code);
		this.subCode = subCode;
	}

	/**
	 * Constructor.
	 * @param cause The originated Exception.
	 * @param code The StatusCode.
	 * @param subCode The SubCode.
	 */
	public ResponseCodeException(Throwable cause, int code, int subCode) {
		super(cause, code);
		this.subCode = subCode;
	}

	//
	// Public Methods
	//

	/**
	 * Returns the SubCode.
	 * @return The SubCode
	 */
	public int getSubCode() {
		// getStatusCode() still returns the main code; the sub code can only be read here.
		return subCode;
	}

}
