package dortalia.astdts.timestamp;

/**
 * Indicates a problem detected in the structure of a time-stamped PDF document.
 */
public class PdfStructureException extends CertPathException {

    /**
     * The signature where the structural problem was found is passed to CertPathException.
     */
    public PdfStructureException(String msg, Throwable throwable, TimestampSignature exceptionSig) {
        super(msg, throwable, exceptionSig);
    }

}
