/*
 * General time-stamp exception whose four constructors pass message and cause to
 * TimeStampBaseException, using null for whichever one is not given.
 */
package dortalia.astdts.atss3161;

public class TsaException extends TimeStampBaseException {

    public TsaException() {
        super(null, null);
    }

    public TsaException(String message) {
        super(message, null);
    }

    public TsaException(String message, Throwable cause) {
        super(message, cause);
    }

    public TsaException(Throwable cause) {
        super(null, cause);
    }
}
