package dortalia.astdts.apl3161.pdfobject;

/**
 * The cause sits in its own field, not in the superclass, and getCause() returns it. The
 * one-argument constructor leaves it null.
 */
public class PdfParseException extends Exception {
    /** The root cause of this exception. */
    private final Throwable cause;

    /**
     * Creates a new instance of this class with the specified message and root cause.
     *
     * @param message the error message
     * @param cause the root cause
     */
    public PdfParseException(String message, Throwable cause) {
        super(message);

        this.cause = cause;
    }

    /**
     * Creates a new instance of this class with the specified message.
     *
     * @param message the error message
     */
    public PdfParseException(String message) {
        super(message);

        this.cause = null;
    }

    /**
     * Returns the root cause of this exception.
     *
     * @return the root cause of this exception
     */
    public Throwable getCause() {
        return this.cause;
    }
}
