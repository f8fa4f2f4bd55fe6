/*
 * Exception that passes message, cause and status code to TimeStampHttpException and adds a
 * separate integer error code.
 */
package dortalia.astdts.atss3161;

public class TsaStatusException
    extends TimeStampHttpException
{
    private int errorCode;
    
    public TsaStatusException(String message, Throwable cause, int statusCode, int errorCode) {
        super(message, cause, statusCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
