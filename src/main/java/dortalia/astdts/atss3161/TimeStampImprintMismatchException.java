package dortalia.astdts.atss3161;

/**
 * TimeStampImprintMismatchException indicates that the MessageImprint returned by the TSA differs from the requested one. <BR>
 */
public class TimeStampImprintMismatchException extends TsaException {
	/**
	 * Expected is the request's imprint and actual is the token's. parseResponse passes them in
	 * that order, so swapping the arguments would swap the getters' results.
	 */
	private MessageImprint expectedImprint;
	private MessageImprint actualImprint;

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 * @param expectedImprint MessageImprint of the request
	 * @param actualImprint Content sent back from the response by TSA
	 */
	public TimeStampImprintMismatchException(String message, Throwable cause,MessageImprint expectedImprint,MessageImprint actualImprint) {
		// The cause is null when this is raised from parseResponse.
		super(message, cause);
		this.expectedImprint = expectedImprint;
		this.actualImprint = actualImprint;
	}

	/**
	 * Method getting MessageImprint of the request
	 * 
	 * @return MessageImprint MessageImprint of the request
	 */
	public MessageImprint getExpectedImprint(){
		return expectedImprint;
	}

	/**
	 * Method getting content sent back from the response by TSA
	 * 
	 * @return MessageImprint Content sent back from the response by TSA
	 */
	public MessageImprint getActualImprint(){
		return actualImprint;
	}

}
