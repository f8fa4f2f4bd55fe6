/*
 * Defines a readable and writable byte store with a movable position and a settable length.
 * Subclasses supply single-byte and ranged reads and writes plus position and length handling,
 * while the whole-array forms delegate to the ranged ones. asSource and asOutput wrap the same
 * object as a read-only RandomAccessSource or a write-only ByteOutput, so both views share its
 * position, length and data.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

public abstract class RandomAccess
{
    public abstract int read() throws IOException;


    /**
     * Returns the count read, or -1 when nothing remains, as each subclass shown does for a read
     * at the end.
     */
    public abstract int read(byte[] b, int off, int len)
            throws IOException;


    public int read(byte[] b)
            throws IOException
    {
        return read(b, 0, b.length);
    }


    public abstract void write(int b)
            throws IOException;


    public void write(byte[] b)
            throws IOException
    {
        write(b, 0, b.length);
    }


    public abstract void write(byte[] b, int off, int len)
            throws IOException;


    /**
     * Does nothing unless a subclass buffers writes, as PagedStream does.
     */
    public void flush()
            throws IOException
    {
    }


    public abstract long length()
            throws IOException;


    public abstract void setLength(long newLength)
            throws IOException;


    public abstract long getPosition()
            throws IOException;


    public abstract void seek(long pos)
            throws IOException;


    public void close()
            throws IOException
    {
    }


    /**
     * Every call is forwarded, so reading through the view moves this object's position, and
     * closing the view closes this object.
     */
    public RandomAccessSource asSource()
    {
        return new RandomAccessSource()
        {
            public int read() throws IOException {
                return RandomAccess.this.read();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                return RandomAccess.this.read(b, off, len);
            }

            public int read(byte[] b) throws IOException {
                return RandomAccess.this.read(b);
            }

            public long length() throws IOException {
                return RandomAccess.this.length();
            }

            public long getPosition() throws IOException {
                return RandomAccess.this.getPosition();
            }

            public void seek(long pos) throws IOException {
                RandomAccess.this.seek(pos);
            }

            public void close() throws IOException {
                RandomAccess.this.close();
            }
        };
    }


    /**
     * Writes through this view land in this object at its current position, and closing the view
     * closes this object too.
     */
    public ByteOutput asOutput()
    {
        return new ByteOutput()
        {
            public void write(int b) throws IOException {
                RandomAccess.this.write(b);
            }

            public void write(byte[] b) throws IOException {
                RandomAccess.this.write(b);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                RandomAccess.this.write(b, off, len);
            }

            public void flush() throws IOException {
                RandomAccess.this.flush();
            }

            public long length() throws IOException {
                return RandomAccess.this.length();
            }

            public void setLength(long newLength) throws IOException {
                RandomAccess.this.setLength(newLength);
            }

            public long getPosition() throws IOException {
                return RandomAccess.this.getPosition();
            }

            public void seek(long pos) throws IOException {
                RandomAccess.this.seek(pos);
            }

            public void close() throws IOException {
                RandomAccess.this.close();
            }
        };
    }
}
