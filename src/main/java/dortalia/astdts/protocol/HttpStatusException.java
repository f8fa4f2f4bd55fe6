package dortalia.astdts.protocol;

/**
 * An exception that carries a status code.
 */
public class HttpStatusException extends LicenseLoadException {

    //
    // Fields
    //

    private int code;

    //
    // Constructors
    //

    /**
     * Constructor.
     * @param code The StatusCode.
     */
    public HttpStatusException(int code) {
        // Goes through LicenseLoadException(), so getCause() returns a placeholder Exception
        // rather than null.
        super();
        // The code is stored as given with no range check, so any int, including a negative one,
        // is kept.
        this.code = code;
    }

    /**
     * Constructor.
     * @param message The error message.
     * @param code The StatusCode.
     */
    public HttpStatusException(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * Constructor.
     * @param message The error message.
     * @param cause The originated Exception.
     * @param code The StatusCode.
     */
    public HttpStatusException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    /**
     * Constructor.
     * @param cause The originated Exception.
     * @param code The StatusCode.
     */
    public HttpStatusException(Throwable cause, int code) {
        // The message stays null here; only the cause and the code are recorded.
        super(cause);
        this.code = code;
    }

    /**
     * Returns the StatusCode.
     * @return The StatusCode
     */
    public int getStatusCode() { return code; }

}
