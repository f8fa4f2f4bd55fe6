/*
 * Prints each decode event to the given stream, one line per call. A type is followed by its tag
 * class in brackets, and a value line gives the type and then the number.
 */
package app.asn1.real;

import java.io.PrintStream;

/**
 * A dump listener that prints one line per element.
 */
public class StreamListener
    implements DumpListener {

  private PrintStream out;

  public StreamListener(PrintStream out) {
    this.out = out;
  }

  public void onType(String type, short tagClass) {
    out.println(type + " [" + tagClass + "]");
  }

  public void onIntValue(String type, int value) {
    out.println(type + " " + value);
  }

  public void onBigValue(String type, int value) {
    out.println(type + " " + value);
  }
}
