package dortalia.astdts.apl3161.ats.ampdflib.exception;

/** api exception with an error code and a message.
 */
public class ParseApiException extends ApiException
{
  /**
   * Passes straight to ApiException; getErrorCode and getCause return what is given here.
   */
  public ParseApiException(int errorCode, String message){
    super(errorCode, message);
  }

  public ParseApiException(int errorCode, String message, Throwable cause) {
    super(errorCode, message, cause);
  }
}
