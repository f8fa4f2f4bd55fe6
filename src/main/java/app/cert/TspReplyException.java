package app.cert;

/**
 * Exception thrown when the server returns an unexpected reply code
 *
 */
public class TspReplyException extends CertError {
    public static final int REPLY_TYPE_0 = 0;
    public static final int REPLY_TYPE_1 = 1;
    public static final int REPLY_TYPE_2 = 2;
    public static final int REPLY_TYPE_3 = 3;
    public static final int REPLY_TYPE_4 = 4;
    public static final int REPLY_TYPE_5 = 5;
    public static final int REPLY_TYPE_6 = 6;
  // Reply code received from the server
  public int replyCode;
  public TspReplyException(int code) {
      // The code is the type byte read after the length header; only 5 is accepted.
      super("Unexpected reply from TSA: " + code);
      replyCode = code;
  }
}
