package app.asn1.real;

/**
 * Receives the elements an input reader decodes.
 */
public interface DumpListener {

  /**
   * Each callback is one decoded element; StreamListener prints each one as one line.
   */
  void onType(String type, short tagClass);

  void onIntValue(String type, int value);

  void onBigValue(String type, int value);

}
