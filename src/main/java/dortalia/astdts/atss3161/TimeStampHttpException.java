package dortalia.astdts.atss3161;

/**
 * The problem occurred at the Http level<BR>
 * 
 */

public class TimeStampHttpException  extends TimeStampProtocolException {
	/**
	 * HTTP status code from the protocol layer. For a ResponseCodeException outside the TSA error
	 * list, it holds that code.
	 */
	private int statusCode;

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 * @param statusCode Http Status Code
	 */
	public TimeStampHttpException(String message, Throwable cause, int statusCode){
		super(message, cause);
		this.statusCode = statusCode;
	}

	/**
	 * Method getting statusCode of Http
	 * 
	 * @return int statusCode of Http
	 */
	public int getStatusCode(){
		return statusCode;
	}
}
