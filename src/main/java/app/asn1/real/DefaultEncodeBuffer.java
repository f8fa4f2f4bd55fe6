/*
 * EncodeBuffer subclass that adds only the two constructors, with or without a block size.
 */
package app.asn1.real;

public class DefaultEncodeBuffer
    extends EncodeBuffer {

  public DefaultEncodeBuffer() {
    super();
  }

  public DefaultEncodeBuffer(int blockSize) {
    super(blockSize);
  }
}
