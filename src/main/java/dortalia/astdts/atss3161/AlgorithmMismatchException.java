package dortalia.astdts.atss3161;

/**
 * The Policy sent back by the TSA differs from the requested one.<BR>
 * 
 */
public class AlgorithmMismatchException extends TsaException {
	/**
	 * Both Oids are stored as given and may be null; the getters return these same objects, not
	 * copies.
	 */
	private Oid expected;
	private Oid actual;

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 * @param expected Oid of the request
	 * @param actual Oid sent back from the response by TSA
	 */
	public AlgorithmMismatchException(String message, Throwable cause, Oid expected, Oid actual) {
		super(message, cause);
		this.expected = expected;
		this.actual = actual;
	}

	/**
	 * Method getting Oid of the request
	 * 
	 * @return Oid Oid of the request
	 */
	public Oid getExpected(){
		return expected;
	}

	/**
	 * Method getting Oid sent back from the response by TSA
	 * 
	 * @return Oid Oid sent back from the response by TSA
	 */
	public Oid getActual(){
		return actual;
	}
}
