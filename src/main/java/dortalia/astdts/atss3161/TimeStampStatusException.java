package dortalia.astdts.atss3161;

/**
 * The TSA answered with a status other than granted.<BR>
 * 
 */
public class TimeStampStatusException extends TsaException {
	/**
	 * The PKIStatusInfo of the rejected response, stored as given; getStatusInfo returns this same
	 * object, which may be null.
	 */
	private PkiStatusInfo statusInfo;

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 * @param statusInfo PKIStatusInfo of the response
	 */
	public TimeStampStatusException(String message, Throwable cause, PkiStatusInfo statusInfo) {
		super(message, cause);
		this.statusInfo = statusInfo;
	}

	/**
	 * Method getting PKIStatusInfo of the response
	 * 
	 * @return PkiStatusInfo PKIStatusInfo of the response
	 */
	public PkiStatusInfo getStatusInfo(){
		return statusInfo;
	}
}
