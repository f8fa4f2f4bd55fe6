/*
 * An exception that carries a TimestampSignature value with its message and cause; the value can
 * be replaced only from inside this package.
 */
package dortalia.astdts.timestamp;

public class CertPathException extends TimeStampException {

    private TimestampSignature code;

    public CertPathException(String s, Throwable t, TimestampSignature code) {
        super(s, t);
        this.code = code;
    }

    public TimestampSignature getCode() {
        return code;
    }

    /**
     * Package-private, so code outside the package can read the carried signature but not change
     * it.
     */
    void setCode(TimestampSignature signature) {
        code = signature;
    }
}
