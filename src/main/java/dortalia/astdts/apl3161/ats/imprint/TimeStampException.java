/*
 * Unchecked exception that carries a message, a cause, or both; it stores the cause in its own
 * field and returns it from getCause.
 */
package dortalia.astdts.apl3161.ats.imprint;

public class TimeStampException extends RuntimeException {
    private final Throwable cause;

    public TimeStampException(Throwable cause) {
        this(null, cause);
    }
    
    public TimeStampException(String message) {
        this(message, null);
    }
    public TimeStampException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
