package dortalia.astdts.timestamp;

/**
 * Signals that the processing of time-stamp signature failed.
 *
 * A {@code TimestampSignatureException} is thrown when a time-stamp signature
 * found to be malformed. This field contains reference to time-stamp signature
 * which caused creation of this exception, if available.
 *
 * @see           CertPathException
 */
public class TimestampSignatureException extends CertPathException {


    /**
     * checkVersion passes null for both cause and signature.
     */
    public TimestampSignatureException(String message,
       Throwable cause, TimestampSignature signature) {

        super(message, cause, signature);

    }

}
