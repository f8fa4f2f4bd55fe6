package dortalia.astdts.apl3161.ats.ampdflib.image;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**little-endian first<p>
 * java is using big-endian first architecture default, but bitmap format
 * utilizes little-endian first architecture.
 * endian can define as that the array-element in the memory increses upward
 * first(little).
 */
class LittleEndianFile extends RandomAccessFile{
  public LittleEndianFile(String file, String mode) throws FileNotFoundException{
    super(file, mode);
  }

  /**
   * Reverses the byte order, e.g. 0x11223344 to 0x44332211. The unsigned shift keeps sign bits
   * out.
   */
  int swapInt(int v)
  {
    return ( (v & 0xFF000000) >>> 24)
        | ( (v & 0x00FF0000) >>> 8)
        | ( (v & 0x0000FF00) << 8)
        | ( (v & 0x000000FF) << 24);
  }

  public final int readLittleInt() throws IOException
  {
    return swapInt(readInt());
  }

  short swapShort(short v)
  {
    // 0x1234 becomes 0x3412. The masks keep only the low 16 bits of the sign-extended value.
    return (short)( ( (v & 0xFF00) >>> 8)
                   | ( (v & 0x00FF) << 8));
  }

  public final short readLittleShort() throws IOException
  {
    return swapShort(readShort());
  }

  /**
   * RandomAccessFile.writeInt writes high byte first, so swapping first puts the low byte first in
   * the file.
   */
  public final void writeLittleInt(int val) throws IOException
  {
    writeInt(swapInt(val));
  }

  public final void writeLittleShort(short val) throws IOException
  {
    writeShort(swapShort(val));
  }
}
