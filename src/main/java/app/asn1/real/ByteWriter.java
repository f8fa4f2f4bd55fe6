package app.asn1.real;

/**
 * Something that takes encoded octets one at a time.
 */
public interface ByteWriter {

  /**
   * BaseEncodeBuffer stores octets from its end backwards, so callers hand them over last octet
   * first.
   */
  void writeByte(byte b);

}
