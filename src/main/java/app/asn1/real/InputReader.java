package app.asn1.real;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * An input buffer for reading elements from input stream.
 */
public abstract class InputReader
  extends ReaderBase {
  
  private InputStream input;
  
  private ArrayList listeners = new ArrayList();
  
  /**
   * Position saved by markInput and restored by rewindInput.
   */
  private int markPosition;
  
  private ArrayList captures;
  
  /**
   * Current position in input.
   */
  protected int position;
  
  /**
   * Scratch space shared by both OID readers; allocated on first use and reused.
   */
  private int[] oidBuffer;
  
  private short tagClass;
  
  /**
   * Streams without mark support are wrapped in BufferedInputStream so markInput and rewindInput
   * can work.
   */
  InputReader(InputStream input) {
    this.captures = new ArrayList(5);
    if (!input.markSupported()) {
      this.input = new BufferedInputStream(input);
    } else {
      this.input = input;
    }
    resetState();
  }
  
  InputReader(byte[] buf) {
    captures = new ArrayList(5);
    setInput(buf, 0, buf.length);
  }
  
  /**
   * Adds a dump listener.
   */
  public void addListener(DumpListener lst) {
    listeners.add(lst);
  }
  
  /**
   * Reads specified number of bytes from the input.
   *
   * @param n Number of bytes to read
   * @throws EndOfInputException If input does not have enough
   * bytes
   * @throws IOException If an I/O error occurs during reading
   */
  public void fillBuffer(int n) throws EndOfInputException, IOException {
    // Consumes n bytes without returning them; each byte goes to every capture buffer and advances
    // position. Bytes read before the input ends stay consumed.
    for (int i = 0; i < n; i++) {
      int c = input.read();
      if (c != -1) {
        for (int j = 0; j < captures.size(); j++) {
          ((ByteArrayOutputStream)captures.get(j)).write(c);
        }
        position++;
      } else throw new EndOfInputException(this);
    }
  }
  
  /**
   * Reads a specified number of bytes from input. Calls {@link
   * #readByte} for each octet read.
   *
   * @param count Number of bytes to read
   * @param sign If true, then the first octet is sign-extended
   * @throws EndOfInputException If input ends
   * @throws IOException If an I/O error occurs during reading
   */
  public long readUnsigned(int count, boolean sign)
    throws ASN1Exception, IOException {
    long res = 0;
    // More than eight octets cannot fit a long.
    if (count > 8) {
      throw new ASN1Exception("integer value is too large");
    }
    for (int i = 0; i < count; i++) {
      int c;
      if ((c = readByte()) >= 0) {
        // A first octet above 0x7F starts from -1, giving two's complement: FF 38 read signed is
        // -200.
        if (i == 0 && sign) res = c > 0x7F ? -1 : 0;
        res = res * 256 + c;
      } else throw new EndOfInputException(this);
    }
    return res;
  }
  
  /**
   * Read and decode OID into int[].
   *
   * @param length Total number of bytes that are reserved for
   * encoding this value
   * @throws ASN1Exception If an error happened while
   * decoding the value
   * @throws EndOfInputException If the input ends
   * prematurely
   * @throws OIDSystemException Extraordinary OID length in
   * the BER encoding
   * @throws IOException If an error occurs while reading
   * from input
   */
  public int[] readOid(int length) throws ASN1Exception, IOException {
    int i, j;
    
    if (oidBuffer == null) {
      oidBuffer = new int[128];
    }
    
    for (i = 0; length > 0; i++) {
      int c;
      
      // At most 128 subidentifiers fit oidBuffer.
      if (i < 128) {
        oidBuffer[i] = 0;
      } else {
        throw new OIDSystemException();
      }
      
      do {
        c = readByte();
        // Base-128 digits, high bit set on all but the last: 86 48 gives 6*128+72 = 840.
        oidBuffer[i] = oidBuffer[i] * 128 + (c & 0x7F);
        length--;
      } while ((c & 0x80) != 0);
      
      if (i == 0) {
        // The first subidentifier holds the first two arcs.
        j = oidBuffer[0];
        
        // Values of 80 and above all belong to arc 2: 42 gives 1.2, 100 gives 2.20.
        oidBuffer[0] = j / 40 >= 2 ? 2 : j / 40;
        oidBuffer[1] =
          oidBuffer[0] == 2 ? j - 80 : j % 40;
        
        // The split fills two slots, so the next subidentifier goes to index 2.
        i++;
      }
    }
    
    // The last subidentifier ran past the reserved length.
    if (length != 0) {
      throw new NegativeLengthException();
    }
    
    int[] res = new int[i];
    
    // Callers get a copy, never oidBuffer itself, which the next call overwrites.
    System.arraycopy(oidBuffer, 0, res, 0, i);
    
    return res;
  }
  
  /**
   * Read and decode relative OID into int[].
   *
   * @param length Total number of bytes that are reserved for
   * encoding this value
   * @throws ASN1Exception If an error happened while
   * decoding the value
   * @throws EndOfInputException If the input ends
   * prematurely
   * @throws OIDSystemException Extraordinary OID length in
   * the BER encoding
   * @throws IOException If an error occurs while reading
   * from input
   */
  public int[] readRelativeOid(int length)
    throws ASN1Exception, IOException {
    int i;
    
    if (oidBuffer == null) {
      oidBuffer = new int[128];
    }
    
    // Unlike readOid, the first subidentifier is kept whole rather than split into two arcs.
    for (i = 0; length > 0; i++) {
      int c;
      
      if (i < 128) {
        oidBuffer[i] = 0;
      } else {
        throw new OIDSystemException();
      }
      
      do {
        c = readByte();
        oidBuffer[i] = oidBuffer[i] * 128 + (c & 0x7F);
        length--;
      } while ((c & 0x80) != 0);
    }
    
    // The last subidentifier ran past the reserved length.
    if (length != 0) {
      throw new NegativeLengthException();
    }
    
    int[] res = new int[i];
    
    System.arraycopy(oidBuffer, 0, res, 0, i);
    
    return res;
  }
  
  /**
   * Adds a capture buffer. The data read from the input stream will be
   * saved into the specified buffer. The capture buffers can be stacked,
   * thus specifying several buffers causes the input data to be
   * saved several times, one time for each buffer.
   *
   * @see #removeCapture
   */
  public void addCapture(ByteArrayOutputStream b) {
    captures.add(b);
  }
  
  /**
   * Removes a capture buffer.
   *
   * @param b Buffer to remove from input
   * @see #addCapture
   */
  public void removeCapture(ByteArrayOutputStream b) {
    // Matches by identity and removes only the first occurrence.
    for (int i = 0; i < captures.size(); i++) {
      if (b == (ByteArrayOutputStream)captures.get(i)) {
        captures.remove(i);
        break;
      }
    }
  }
  
  /**
   * Returns the current position in the input stream.
   */
  public int getPosition() {
    return position;
  }
  
  public InputStream getInput() {
    return input;
  }
  
  /**
   * Closes this input buffer.
   */
  public void closeInput() {
    closeStream(input);
  }
  
  /**
   * Resets the position of the input reader.
   */
  protected void resetState() {
    // Captures and listeners are left as they are.
    position = markPosition = 0;
  }
  
  /**
   * Notifies all listeners about an element type.
   */
  public void notifyValue(String type) {
    // Passes the tag class last given to setTagClass.
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ((DumpListener)i.next()).onType(type, tagClass);
    }
  }
  
  /**
   * Notifies all listeners about an element type
   * and an integer value of the element..
   */
  public void notifyIntValue(String type, int value) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ((DumpListener)i.next()).onIntValue(type, value);
    }
  }
  
  /**
   * Notifies all listeners about an element type
   * and an BigInteger value of the element..
   */
  public void notifyBigValue(String type, int value) {
    for (Iterator i = listeners.iterator(); i.hasNext();) {
      ((DumpListener)i.next()).onBigValue(type, value);
    }
  }
  
  /**
   * Marks the current position in input.
   */
  public void markInput(int n) {
    // n is the read-ahead limit given to InputStream.mark; reading past it may make rewindInput
    // fail.
    markPosition = position;
    input.mark(n);
  }
  
  /**
   * Reads one byte from input.
   */
  public abstract int readByte()
    throws ASN1Exception, IOException;
  
  /**
   * Reads one byte from input and puts the
   * read byte to the capture buffers.
   * @see #addCapture
   */
  public int readAndCapture()
    throws EndOfInputException, IOException {
    // Reads the stream directly, not through readByte.
    int res = input.read();
    
    if (res != -1) {
      for (int i = 0; i < captures.size(); i++) {
        ((ByteArrayOutputStream)captures.get(i)).write(res);
      }
      position++;
    } else {
      throw new EndOfInputException(this);
    }
    
    return res;
  }
  
  /**
   * Reads bytes from the input.
   */
  public void readBytesInto(byte buf[], int off, int len)
    throws EndOfInputException, IOException {
    int realLength;
    int pos = off;
    
    for (int left = len; left > 0; left -= realLength) {
      // read may return fewer bytes than asked, so the loop runs until len bytes arrive.
      realLength = input.read(buf, pos, left);
      
      if (realLength >= 0) {
        pos += realLength;
      } else {
        throw new EndOfInputException(this);
      }
    }
    
    // Captures and position are updated only after the whole range has been read.
    for (int i = 0; i < captures.size(); i++) {
      ((ByteArrayOutputStream)captures.get(i)).write(buf, off, len);
    }
    
    position += len;
  }
  
  /**
   * Reads bytes from the input.
   */
  public void readBytes(byte buf[])
    throws EndOfInputException, IOException {
    readBytesInto(buf, 0, buf.length);
  }
  
  /**
   * Resets the input position to the point
   * marked with the latest {@link #markInput}.
   *
   * @see #markInput
   */
  public void rewindInput() {
    try {
      // If reset fails the exception is dropped and position keeps its current value.
      input.reset();
      position = markPosition;
    } catch (Exception e) {
    }
  }
  
  /**
   * Resets input buffer and (re)starts using a new buffer.
   */
  public void setInput(byte[] buf, int off, int len) {
    // Replaces the stream and zeroes position and mark; captures and listeners are kept.
    input = new ByteArrayInputStream(buf, off, len);
    resetState();
  }
  
  /**
   * Propagates registered listeners.
   */
  public void shareListeners(InputReader b2) {
    // Shares the same list object, so later addListener calls on either reader reach both.
    listeners = b2.listeners;
  }
  
  /**
   * Sets tag class that is returned to listeners.
   */
  public void setTagClass(short tc) {
    tagClass = tc;
  }
  
  public long skipBytes(long n)
    throws IOException {
    // Skipped bytes are neither captured nor counted in position.
    return input.skip(n);
  }
  
}
