/*
 * Stores bytes in a new temporary file and forwards every operation to a FileRandomAccess opened
 * on it. The file is created when the object is built and marked for deletion at JVM exit. It is
 * deleted on close, and finalize calls close when the object is collected.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.File;
import java.io.IOException;

public class TempFileRandomAccess extends RandomAccess
{
    /**
     * The field initializer runs before the constructor body, so the file already exists when
     * deleteOnExit and the FileRandomAccess use it.
     */
    final File tempFile = File.createTempFile("apl", null);
    private final FileRandomAccess file;

    public TempFileRandomAccess()
            throws IOException
    {
        this.tempFile.deleteOnExit();

        this.file = new FileRandomAccess(this.tempFile.getPath());
    }

    public int read() throws IOException
    {
        return this.file.read();
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        return this.file.read(b, off, len);
    }

    public int read(byte[] b) throws IOException
    {
        return this.file.read(b);
    }

    public void write(int b) throws IOException
    {
        this.file.write(b);
    }

    public void write(byte[] b) throws IOException
    {
        this.file.write(b);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        this.file.write(b, off, len);
    }

    public void flush() throws IOException
    {
        this.file.flush();
    }

    public long length() throws IOException
    {
        return this.file.length();
    }

    public void setLength(long l) throws IOException
    {
        this.file.setLength(l);
    }

    public long getPosition() throws IOException
    {
        return this.file.getPosition();
    }

    public void seek(long pos) throws IOException
    {
        this.file.seek(pos);
    }

    public void close() throws IOException
    {
        this.file.close();
        // The file is closed before it is deleted, since an open file may not be deletable on some
        // platforms.
        this.tempFile.delete();
    }

    protected void finalize() throws Throwable {
        close();
    }
}
