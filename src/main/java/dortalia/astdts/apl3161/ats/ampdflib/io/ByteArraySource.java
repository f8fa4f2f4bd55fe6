/*
 * Reads from a caller-owned byte array that is held by reference, not copied, using a position of
 * its own; it cannot write or grow, so later changes the caller makes to the array are seen by
 * later reads.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

public class ByteArraySource extends RandomAccessSource
{
    private byte[] data;
    private int position;

    public ByteArraySource(byte[] data)
    {
        if (data == null)
            throw new NullPointerException("in is null");
        this.data = data;
        this.position = 0;
    }

    public int read() {
        if (this.position >= this.data.length)
            return -1;
        byte c = this.data[this.position];
        this.position += 1;
        return c & 0xFF;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (this.position >= this.data.length)
            return len == 0 ? 0 : -1;
        len = Math.min(len, this.data.length - this.position);
        System.arraycopy(this.data, this.position, b, off, len);
        this.position += len;
        return len;
    }

    public long length() {
        return this.data.length;
    }

    public long getPosition() {
        return this.position;
    }

    public void seek(long pos) throws IOException {
        if (pos < 0L)
            throw new IOException("Negative seek offset");
        // Seeking past the end is allowed, and later reads then return -1.
        this.position = ((int)pos);
    }
}
