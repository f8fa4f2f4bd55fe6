package dortalia.astdts.protocol;

/**
 * A retryable exception occurring when the protocol communicate.
 */
public class RetryableException extends LicenseLoadException {

    /**
     * Constructor.
     */
    public RetryableException() {}

    /**
     * Constructor.
     * @param message  the error message.
     */
    public RetryableException(String message) { super(message); }

    /**
     * Constructor.
     * @param message  the error message.
     * @param cause    the originated Exception.
     */
    public RetryableException(String message, Throwable cause) { super(message, cause); }

    /**
     * Constructor.
     * @param cause    the originated Exception.
     */
    public RetryableException(Throwable cause) { super(cause); }

}
