package dortalia.astdts.timestamp;

/**
 * Indicates that the digest algorithm of a time-stamp token cannot be used.
 */
public class DigestAlgorithmException extends CertPathException {

    /**
     * Passes the message, cause and affected signature unchanged to CertPathException.
     */
    public DigestAlgorithmException(String msg, Throwable throwable, TimestampSignature exceptionSig) {
        super(msg, throwable, exceptionSig);
    }

}
