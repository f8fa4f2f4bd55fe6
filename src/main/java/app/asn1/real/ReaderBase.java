package app.asn1.real;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base class of the input readers.
 */
public abstract class ReaderBase {

  /**
   * Closes the stream; an error on closing is ignored.
   */
  protected void closeStream(InputStream input) {
    try {
      // The close error is dropped, so this can be called from a finally block without throwing a
      // second exception.
      input.close();
    } catch (IOException e) {
    }
  }
}
