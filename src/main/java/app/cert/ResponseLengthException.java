package app.cert;

/**
 * Exception thrown when the length of a response does not
 * match the expected length
 *
 */
public class ResponseLengthException extends CertError {
  public int expectedLength;
  public int receivedLength;
  public ResponseLengthException(int expectedLength, int receivedLength) {
      // Both lengths are in bytes and kept so a caller can report the difference.
      super("Response length mismatch: " + expectedLength + " bytes expected, "
                + receivedLength + " bytes received");
      this.expectedLength = expectedLength;
      this.receivedLength = receivedLength;
  }
}
