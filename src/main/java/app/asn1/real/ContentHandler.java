/*
 * Callbacks receiving primitive elements, constructed-element starts and raw data.
 */
package app.asn1.real;

public interface ContentHandler {
  
  void onPrimitive(Tag tag, int length, byte[] content);
  
  void onConstructedStart(Tag tag);
  
  void onData(byte[] data);
  
}
