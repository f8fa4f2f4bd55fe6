/*
 * Checked exception that carries an integer error code. Nested holder classes group the code
 * constants into request (201 to 206), protocol (251 to 259) and service (301 to 313) ranges. Each
 * range's base constant is private, so the public codes start one above it. Constructors that take
 * a cause use the cause's message as this exception's message and keep the cause in a field of
 * their own, which getCause returns.
 */
package dortalia.astdts.apl3161.ats.imprint;

public class TimestampException extends Exception {
    private int code;
    /**
     * Separate from Throwable's own cause, because no constructor passes the cause to super; only
     * this field and the overriding getCause see it.
     */
    private Throwable cause;

    public static class ErrorCodes {
        public static class ProtocolErrorCodes {
            /**
             * Base only; for example PROTOCOL_VERSION is 250 + 1 = 251 and PROTOCOL_STATUS is 250
             * + 9 = 259.
             */
            private static final int PROTOCOL_HEADER = 250;
            public static final int PROTOCOL_VERSION = PROTOCOL_HEADER + 1;
            public static final int PROTOCOL_NONCE = PROTOCOL_HEADER + 2;
            public static final int PROTOCOL_DIGEST = PROTOCOL_HEADER + 3;
            public static final int PROTOCOL_ALGORITHM = PROTOCOL_HEADER + 4;
            public static final int PROTOCOL_POLICY = PROTOCOL_HEADER + 5;
            public static final int PROTOCOL_CERTIFICATE = PROTOCOL_HEADER + 6;
            public static final int PROTOCOL_SIGNATURE = PROTOCOL_HEADER + 7;
            public static final int PROTOCOL_NONCE_MISMATCH = PROTOCOL_HEADER + 8;
            public static final int PROTOCOL_STATUS = PROTOCOL_HEADER + 9;

            private ProtocolErrorCodes() {
            }
        }
        public static class RequestErrorCodes {
            /**
             * Base only; REQUEST_INVALID is 201 and REQUEST_OTHER is 200 + 6 = 206.
             */
            private static final int REQUEST_MISSING = 200;
            public static final int REQUEST_INVALID = REQUEST_MISSING + 1;
            public static final int REQUEST_UNSUPPORTED = REQUEST_MISSING + 2;
            public static final int REQUEST_MALFORMED = REQUEST_MISSING + 3;
            public static final int REQUEST_TOO_LARGE = REQUEST_MISSING + 4;
            public static final int REQUEST_DIGEST_MISMATCH = REQUEST_MISSING + 5;
            public static final int REQUEST_OTHER = REQUEST_MISSING + 6;

            private RequestErrorCodes() {
            }
        }
        public static class ServiceErrorCodes {
            /**
             * Base only; SERVICE_BUSY is 301 and SERVICE_OTHER is 300 + 13 = 313.
             */
            private static final int SERVICE_DOWN = 300;
            public static final int SERVICE_BUSY = SERVICE_DOWN + 1;
            public static final int SERVICE_TIMEOUT = SERVICE_DOWN + 2;
            public static final int SERVICE_DENIED = SERVICE_DOWN + 3;
            public static final int SERVICE_INVALID_INPUT = SERVICE_DOWN + 4;
            public static final int SERVICE_NOT_FOUND = SERVICE_DOWN + 5;
            public static final int SERVICE_CONFLICT = SERVICE_DOWN + 6;
            public static final int SERVICE_UNSUPPORTED = SERVICE_DOWN + 7;
            public static final int SERVICE_QUOTA = SERVICE_DOWN + 8;
            public static final int SERVICE_EXPIRED = SERVICE_DOWN + 9;
            public static final int SERVICE_LOCKED = SERVICE_DOWN + 10;
            public static final int SERVICE_RETRY = SERVICE_DOWN + 11;
            public static final int SERVICE_CANCELLED = SERVICE_DOWN + 12;
            public static final int SERVICE_OTHER = SERVICE_DOWN + 13;

            private ServiceErrorCodes() {
            }
        }

        private ErrorCodes() {
        }
    }

    public TimestampException(int code) {
        // The cast selects the String overload; a bare null would be ambiguous between the String
        // and Throwable constructors.
        this(code, (String)null);
    }

    public TimestampException(int code, String message) {
        super(message);
        this.code = code;
    }

    public TimestampException(int code, Throwable cause) {
        // A null cause gives an empty message rather than null.
        super(cause == null ? "" : cause.getMessage());
        this.code = code;
        this.cause = cause;
    }

    public TimestampException(Throwable cause) {
        // Code 0 lies outside all three ranges and marks an exception built from a cause alone.
        this(0, cause);
    }

    public int getCode() {
        return code;
    }

    public Throwable getCause() {
        return cause;
    }
}
