/*
 * Unchecked counterpart of ApiException that carries an int error code, a message and a cause kept
 * in its own field, which getCause returns; constructors without a code leave the code at 0.
 */
package dortalia.astdts.apl3161.ats.ampdflib.exception;

/** unchecked exception of the ampdf library, carrying an error code.
 */
public class DecodeException extends RuntimeException{
  private int errorCode;
  private Throwable cause;

  public DecodeException(int errorCode){
    this.errorCode = errorCode;
  }

  public DecodeException(int errorCode, String message){
    super(message);
    this.errorCode = errorCode;
  }

  /**
   * Neither a message nor a Throwable cause is set, so getMessage returns null here.
   */
  public DecodeException(int errorCode, Exception cause){
    this.errorCode = errorCode;
    this.cause = cause;
  }

  public int getErrorCode(){return errorCode;}
  public Throwable getCause(){return cause;}

  /**
   * The cause must not be null, because its toString becomes the message.
   */
  public DecodeException(Throwable cause){
    super(cause.toString());
    this.cause = cause;
  }

  public DecodeException(String message){
    super(message);
  }

  public static class DecodeCodes{

    private DecodeCodes(){}

    /**
     * Counts from 500, like TokenGroupA, so ifToken is 501.
     */
    public static class TokenGroupB{
      private final static int base = 500;
      public final static int ifToken = base + 1;

      private TokenGroupB(){}
    }

    /**
     * Codes 501 to 507.
     */
    public static class TokenGroupA{
      private final static int  base = 500;
      public final static int intToken = base + 1;
      public final static int newToken = base + 2;
      public final static int byteToken = base + 3;
      public final static int doToken = base + 4;
      public final static int ifToken = base + 5;
      public final static int forToken = base + 6;
      public final static int tryToken = base + 7;

      private TokenGroupA(){}
    }
  }
}
