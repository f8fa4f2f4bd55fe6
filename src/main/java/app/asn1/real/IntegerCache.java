package app.asn1.real;

/**
 * Shared state of the encode buffers; it holds nothing yet.
 */
public class IntegerCache {

  public static IntegerCache get(int size) {
    // size changes nothing; every call returns a new instance, so nothing is shared between
    // callers.
    return new IntegerCache();
  }
}
