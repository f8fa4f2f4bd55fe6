/*
 * Passes reads, writes, length and position straight to a RandomAccessFile opened in read-write
 * mode, which creates the named file if it does not exist. Nothing is buffered here, so flush has
 * nothing to do, and the file pointer serves as the position.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileRandomAccess extends RandomAccess
{
    private final RandomAccessFile file;


    public FileRandomAccess(String name)
            throws IOException
    {
        if (name == null)
            throw new NullPointerException("file is null");
        // Mode rw needs write access, so a path that cannot be opened for writing throws from the
        // constructor.
        this.file = new RandomAccessFile(name, "rw");
    }


    public int read()
            throws IOException
    {
        return this.file.read();
    }


    public int read(byte[] b, int off, int len) throws IOException
    {
        return this.file.read(b, off, len);
    }


    public int read(byte[] b)
            throws IOException
    {
        return this.file.read(b);
    }


    public void write(int b)
            throws IOException
    {
        this.file.write(b);
    }


    public void write(byte[] b)
            throws IOException
    {
        this.file.write(b);
    }


    public void write(byte[] b, int off, int len)
            throws IOException
    {
        this.file.write(b, off, len);
    }


    public void flush()
            throws IOException
    {
    }


    public long length()
            throws IOException
    {
        return this.file.length();
    }


    public void setLength(long newLength)
            throws IOException
    {
        // Shrinking cuts data off the file; growing extends it with bytes whose contents the file
        // system leaves undefined.
        this.file.setLength(newLength);
    }


    public long getPosition()
            throws IOException
    {
        return this.file.getFilePointer();
    }


    public void seek(long pos)
            throws IOException
    {
        this.file.seek(pos);
    }


    public void close()
            throws IOException
    {
        this.file.close();
    }
}
