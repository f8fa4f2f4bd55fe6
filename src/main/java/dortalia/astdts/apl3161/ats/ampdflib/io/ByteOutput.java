/*
 * Defines a writable, seekable byte sink whose subclasses supply single-byte writes plus position
 * and length handling. The array forms fall back to write(int) one byte at a time unless a
 * subclass overrides them, and flush and close do nothing by default.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

public abstract class ByteOutput
{
    public abstract void write(int b) throws IOException;


    public void write(byte[] b)
            throws IOException
    {
        write(b, 0, b.length);
    }


    public void write(byte[] b, int off, int len)
            throws IOException
    {
        for (int i = 0; i < len; i++)
            write(b[off + i]);
    }


    public void flush() throws IOException {
    }

    public abstract long getPosition() throws IOException;

    public abstract void seek(long pos) throws IOException;

    public abstract long length() throws IOException;

    public abstract void setLength(long newLength) throws IOException;

    public void close() throws IOException
    {
    }
}
