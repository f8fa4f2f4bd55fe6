package app.asn1.real;

/**
 * Trace switch of the decoder; it traces nothing yet.
 */
public class Tracer {

  public static Tracer getInstance(int level) {
    // level changes nothing; every call returns a new instance.
    return new Tracer();
  }
}
