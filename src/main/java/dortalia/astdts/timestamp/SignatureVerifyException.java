package dortalia.astdts.timestamp;

/**
 * Indicates that a signature verification failed.
 */
public class SignatureVerifyException extends CertPathException {

    /**
     * The signature whose verification failed is passed to CertPathException.
     */
    public SignatureVerifyException(String msg, Throwable throwable, TimestampSignature exceptionSig) {
        super(msg, throwable, exceptionSig);
    }

}
