package app.asn1.real;

/**
 * Storage of an encode buffer. The buffer is filled from its end towards its
 * start; index is the next free position.
 */
public abstract class BaseEncodeBuffer
    implements ByteWriter {

  public static final int DEFAULT_BLOCK_SIZE = 1024;

  protected byte[] buffer;

  /** Next free position; the data lies after it. */
  protected int index;

  /** Size by which the buffer grows. */
  protected int blockSize;

  public BaseEncodeBuffer() {
    this(DEFAULT_BLOCK_SIZE);
  }

  public BaseEncodeBuffer(int blockSize) {
    this.blockSize = blockSize;
    setBuffer(null);
  }

  /**
   * Starts with the given array, or with a new one of one block if it is
   * null; the buffer is then empty.
   */
  public void setBuffer(byte[] buffer) {
    this.buffer = buffer == null ? new byte[blockSize] : buffer;
    // The buffer fills backwards from its last cell, so an empty buffer of one 1024-octet block
    // starts with index 1023.
    index = this.buffer.length - 1;
  }
}
