/*
 * Gives a read-only view of a RandomAccessFile supplied by the caller, using that file's pointer
 * as its position, so seeks through either one affect both. Closing this source closes the file,
 * and reads return -1 at the end of the file as RandomAccessFile does.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileSource extends RandomAccessSource
{
    private RandomAccessFile file;

    public FileSource(RandomAccessFile file)
    {
        if (file == null)
            throw new NullPointerException("in is null");
        this.file = file;
    }

    public int read() throws IOException {
        return this.file.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        return this.file.read(b, off, len);
    }

    public int read(byte[] b) throws IOException {
        return this.file.read(b);
    }

    public long length() throws IOException {
        return this.file.length();
    }

    public long getPosition() throws IOException {
        return this.file.getFilePointer();
    }

    public void seek(long pos) throws IOException {
        this.file.seek(pos);
    }

    public void close() throws IOException {
        this.file.close();
    }
}
