/*
 * Defines a read-only byte source with a movable position, and adapts it to an InputStream that
 * reads from and closes through the same object.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;
import java.io.InputStream;

public abstract class RandomAccessSource
{
    public abstract int read() throws IOException;


    public int read(byte[] b, int off, int len)
            throws IOException
    {
        int i = 0;
        // Falls back to single-byte reads: asking for 10 bytes with 3 left returns 3, with none
        // left returns -1, and a zero length returns 0.
        for (; i < len; i++)
        {
            int j = read();
            if (j == -1)
                return i == 0 ? -1 : i;
            b[(off + i)] = (byte)j;
        }
        return len;
    }

    public int read(byte[] b)
            throws IOException
    {
        return read(b, 0, b.length);
    }

    public abstract long length() throws IOException;

    public abstract long getPosition() throws IOException;

    public abstract void seek(long pos) throws IOException;

    public void close()
            throws IOException
    {
    }

    public InputStream asInputStream()
    {
        // Methods not overridden here, such as skip and available, keep InputStream's defaults.
        return new InputStream()
        {
            public int read()
                    throws IOException {
                return RandomAccessSource.this.read();
            }

            public int read(byte[] b) throws IOException {
                return RandomAccessSource.this.read(b);
            }

            public int read(byte[] b, int off, int len)
                    throws IOException {
                return RandomAccessSource.this.read(b, off, len);
            }

            public void close() throws IOException {
                RandomAccessSource.this.close();
            }
        };
    }
}
