/*
 * Keeps a growable in-memory byte array with a separate logical size and one read/write position.
 * Writes grow the array through ensureCapacity and push size up to the new position, while reads
 * stop at size rather than at the array's capacity.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

public class ByteArrayRandomAccess extends RandomAccess
{
    private byte[] data = new byte[0];

    private int size;

    private int position;


    public int read()
            throws IOException
    {
        if (this.position >= this.size) {
            return -1;
        }
        return this.data[(this.position++)] & 0xFF;
    }


    public int read(byte[] b, int off, int len)
            throws IOException
    {
        // At the end of the data this returns -1 even when len is 0.
        if (this.position >= this.size) {
            return -1;
        }
        len = Math.min(len, this.size - this.position);
        System.arraycopy(this.data, this.position, b, off, len);
        this.position += len;
        return len;
    }


    public void write(int b)
            throws IOException
    {
        write(new byte[] { (byte)b }, 0, 1);
    }


    public void write(byte[] b, int off, int len)
            throws IOException
    {
        ensureCapacity(this.position + len);
        System.arraycopy(b, off, this.data, this.position, len);
        this.position += len;
        // Writing after a seek past the end extends size to the end of the new bytes.
        this.size = Math.max(this.position, this.size);
    }


    public long length()
            throws IOException
    {
        return this.size;
    }


    public void setLength(long l)
            throws IOException
    {
        // Growing the length reserves room and keeps the old bytes; shrinking only lowers size and
        // leaves the array as it is.
        ensureCapacity((int)l);
        this.size = ((int)l);
    }


    public long getPosition()
            throws IOException
    {
        return this.position;
    }


    public void seek(long pos)
            throws IOException
    {
        this.position = ((int)pos);
    }

    // Grows the buffer to a power of two above the requested capacity
    private void ensureCapacity(int cap) {
        if (cap > this.data.length)
        {
            int newSize;
            // Each shift halves cap while doubling newSize, giving the smallest power of two
            // strictly greater than cap: 5 gives 8, and 8 gives 16.
            for (newSize = 1; cap != 0; newSize <<= 1)
            {
                cap >>= 1;
            }

            byte[] na = this.data;
            this.data = new byte[newSize];
            System.arraycopy(na, 0, this.data, 0, na.length);
        }
    }
}
