/*
 * Builds BER output from the end of a byte array toward its start. index points at the next free
 * slot, and writes move it down, so the encoded bytes occupy buffer[index+1 .. end]. Callers
 * therefore write a value's content first and its header afterwards, and the header ends up in
 * front. When there is too little room, ensureCapacity allocates a larger array and moves the
 * written tail to its end. toByteArray, toInputStream, writeTo, length and toString all read that
 * same tail.
 */
package app.asn1.real;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class EncodeBuffer
    extends BaseEncodeBuffer {

  private static IntegerCache cache = IntegerCache.get(0);

  public EncodeBuffer() {
    // Starting at the last slot makes the first byte written go at the end of the array; blockSize
    // and buffer come from the superclass.
    index = (blockSize - 1);
  }

  public EncodeBuffer(int size) {
    super(size);
    index = (blockSize - 1);
  }

  // Grows the buffer at its front by whole blocks; data is written backwards.
  protected void ensureCapacity(int length) {
    int Dflag = Asn1Type.mode;

    int reqSize = length;
    int savedIndex = index + 1;

    // With mode 0 nothing is allocated when the index+1 free slots already cover length; otherwise
    // the growth is rounded up to whole blocks, e.g. blockSize 16, length 20 and index 3 give
    // (19/16 + 1) * 16 = 32 added octets.
    if (Dflag == 0) {
      if (reqSize <= savedIndex) {
        return;
      }
      reqSize = (length - 1) / blockSize;
      savedIndex = 1;
    }

    reqSize = (reqSize + savedIndex) * blockSize;

    byte[] tmpBytes = new byte[buffer.length + reqSize];

    // The written tail moves to the end of the larger array and index shifts up by the growth, so
    // the new space opens only in front and existing output keeps its order.
    int toIndex = index + reqSize + 1;
    int copyLen = buffer.length - (index + 1);

    System.arraycopy(buffer, index + 1,
                     tmpBytes, toIndex,
                     copyLen);

    buffer = tmpBytes;

    index = (toIndex - 1);
  }

  public void writeByte(byte b) {
    if (index < 0) {
      ensureCapacity(1);
    }
    buffer[(index--)] = b;
  }

  public void writeBytes(byte[] array) throws ASN1Exception {
    ensureCapacity(array.length);

    index -= array.length;

    System.arraycopy(array, 0, buffer, index + 1, array.length);
  }

  public void writeString(String string) {
    int sLength = string.length();

    ensureCapacity(sLength);

    index -= sLength;
    for (int i = 0; i < sLength; i++) {
      buffer[(index + i + 1)] = (byte) string.charAt(i);
    }
  }

  /**
   * Writes length as base-128 groups, lowest group first, and sets the 0x80 continuation bit on
   * every group but the lowest; read forward, 300 = 2*128 + 44 gives 82 2C, and zero gives a
   * single 00.
   */
  public int writeLength(int length) {
    int totalSize = 0;
    int writtenLength = length;
    boolean flag = true;
    do {
      if (index < 0) {
        ensureCapacity(1);
      }
      buffer[index] = (byte) (writtenLength % 128);

      if (flag) {
        flag = false;
      } else {
        buffer[index] = (byte) (buffer[index] | 0x80);
      }
      index -= 1;
      totalSize++;

      writtenLength /= 128;
    } while (writtenLength > 0);

    return totalSize;
  }

  public int writeLong(long longValue) {
    int totalSize = 0;
    long val = longValue;
    long byteValue;
    do {
      byteValue = val % 256L;

      val /= 256L;

      // Java's / truncates toward zero, so for a negative value with a nonzero remainder val is
      // lowered by one to keep the next octet right; -300 yields D4 and then FE, reading FE D4.
      if ((val < 0L) && (byteValue != 0L)) {
        val -= 1L;
      }

      writeByte((byte) (int) byteValue);

      totalSize++;
    } while ((val != 0L) && (val != -1L));

    // A sign octet is added when the top bit of the last octet written disagrees with the value's
    // sign: 128 becomes 00 80 and -129 becomes FF 7F.
    if ((longValue > 0L) && ((byteValue & 0x80) == 128L)) {
      writeByte((byte) 0);
      totalSize++;
    } else if ((longValue < 0L) && ((byteValue & 0x80) == 0L)) {
      writeByte((byte) -1);
      totalSize++;
    }

    return totalSize;
  }

  /**
   * Writes its argument as a BER length. Values up to 127 take one octet, and larger ones take
   * base-256 octets preceded by 0x80 plus their count, so 300 gives 82 01 2C. The value -9999
   * writes only the octet 0x80, the indefinite-length form. Any other negative value writes
   * nothing and returns 0.
   */
  public int writeTagNumber(int tagNumber) {
    int tNumber = tagNumber;
    int length = 0;
    boolean longForm = false;

    if (tNumber >= 0) {
      if (tNumber > Tag.SHORT_FORM_MAX) {
        longForm = true;
      }

      do {
        if (index < 0) {
          ensureCapacity(1);
        }
        buffer[(index--)] = new Short((short) (tNumber % 256)).byteValue();
        length++;

        tNumber /= 256;
      } while (tNumber > 0);
    } else if (tNumber == -9999) {
      longForm = true;
    }

    if (longForm) {
      if (index < 0) {
        ensureCapacity(1);
      }
      buffer[(index--)] = (byte) (length | 0x80);
      length++;
    }

    return length;
  }

  public int writeTag(Tag Tag) {
    byte b;

    // Class and constructed values are stored already in their octet positions, so OR-ing them
    // builds the identifier octet directly.
    b = (byte) (Tag.tagClass | Tag.constructed);

    int length = 0;
    if (Tag.tagNumber < 31) {
      b = (byte) (b | Tag.tagNumber);
      writeByte(b);
      length++;
    } else {
      // Tag numbers of 31 or more follow a leading octet whose low five bits are all ones, as
      // base-128 groups; context-specific primitive tag 200 gives 9F 81 48.
      length += writeLength(Tag.tagNumber);

      b = (byte) (b | 0x1F);
      writeByte(b);
      length++;
    }

    return length;
  }

  public int writeHeader(Tag Tag, int size) {
    // Length is written before the tag because the buffer fills backwards, so the output reads tag
    // then length; the sum is the header's octet count.
    return writeTagNumber(size) + writeTag(Tag);
  }

  public int writeHeader(short tagClass, short constructed, int tagNumber,
                         int size) {
    return writeHeader(new Tag(tagClass, constructed, tagNumber), size);
  }

  public ByteArrayInputStream toInputStream() {
    int offset = index + 1;

    // The stream reads straight over the written tail of buffer, starting at index+1.
    return new ByteArrayInputStream(buffer, offset, buffer.length - offset);
  }

  public InputStream asInputStream() {
    return toInputStream();
  }

  public byte[] toByteArray() {
    int byteSize = buffer.length - (index + 1);

    byte[] byteArray = new byte[byteSize];

    System.arraycopy(buffer, index + 1, byteArray, 0, byteSize);

    return byteArray;
  }

  public int length() {
    return buffer.length - (index + 1);
  }

  public void dump(PrintStream out, String prefix) {
    // Runs a BerDecoder over the written bytes with a StreamListener printing to out; an exception
    // while adding the listener is printed to System.out with its stack trace.
    BerDecoder berDecoder = new BerDecoder(toInputStream());
    try {
      berDecoder.addListener(new StreamListener(out));
    } catch (Exception e) {
      System.out.println(e.getMessage());
      e.printStackTrace();
    }
  }

  public void reset() {
    super.setBuffer(null);
  }

  public void rewind() {
    // Marks the whole array as free again without replacing it, so later writes overwrite from the
    // end.
    index = (buffer.length - 1);
  }

  public String toString() {
    int Dflag = Asn1Type.mode;

    int offset = index + 1;
    int bytesToAppend = buffer.length - offset;

    String str = new String("");
    // With mode 0 each written octet is appended in hex, in output order.
    for (int i = 0;
                (Dflag != 0) || ((Dflag == 0) && (i < bytesToAppend)); i++) {
      str = new StringBuffer().append(str).append(HexFormatter.format(buffer[
                  (i + offset)])).toString();
    }

    return str;
  }

  public void writeTo(OutputStream os) throws IOException {
    int offset = index + 1;
    os.write(buffer, offset, buffer.length - offset);
  }
}
