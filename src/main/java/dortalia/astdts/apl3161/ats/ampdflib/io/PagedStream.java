/*
 * Adds page caching on top of another random access. Reads and writes go through PageManager
 * pages, and changes reach the wrapped random access only when a page is evicted or flushed, or
 * the stream is closed. The stream keeps its own position, starting at the wrapped position, and
 * its length lives in the page manager, so writes past the end grow it at once. close flushes and
 * closes the wrapped random access, after which bulk writes throw.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

public class PagedStream extends RandomAccess
{
    private final PageManager pages;
    private long position;
    private boolean closed = false;

    public PagedStream(RandomAccess randomAccess)
            throws IOException
    {
        if (randomAccess == null)
            throw new NullPointerException("randomAccess is null");
        this.pages = new PageManager(randomAccess);
        this.position = randomAccess.getPosition();
    }


    public int read()
            throws IOException
    {
        // At or past the logical length this returns -1.
        if (this.position >= this.pages.length)
            return -1;
        Page page = this.pages.getPage(this.position);
        byte b = page.data[(int)(this.position - page.offset)];
        this.position += 1L;
        return b & 0xFF;
    }


    public int read(byte[] b, int off, int len)
            throws IOException
    {
        if (off < 0)
            throw new IndexOutOfBoundsException("Negative offset: " + off);
        if (len < 0)
            throw new IndexOutOfBoundsException("Negative length: " + len);
        if (off + len > b.length) {
            throw new IndexOutOfBoundsException("array length: " + b.length + ", index: " + off + len);
        }

        // End of data is checked before the zero-length case, so reading zero bytes at the end
        // returns -1.
        if (this.position >= this.pages.length)
            return -1;
        if (len == 0) {
            return 0;
        }
        long start = this.position;

        long end = Math.min(start + len, this.pages.length);
        Page page;
        // From position 4000 for 200 bytes, page 0 gives 96 bytes, the check 4200 > 4096 loops
        // again, and the page at 4096 gives the remaining 104 before 4200 > 8192 ends the loop.
        do {
            page = this.pages.getPage(this.position);

            long pageEnd = Math.min(page.offset + Page.PAGE_SIZE, end);

            System.arraycopy(page.data, (int)(this.position - page.offset), b, (int)(this.position - start + off), (int)(pageEnd - this.position));


            this.position = pageEnd;
        }
        while (end > page.offset + Page.PAGE_SIZE);

        return (int)(end - start);
    }


    public void write(int b)
            throws IOException
    {
        Page page = this.pages.getPage(this.position);
        page.data[(int)(this.position - page.offset)] = (byte)b;
        page.dirty = true;
        this.position += 1L;
        // Writing at or past the end moves the logical length up to the new position.
        if (this.position > this.pages.length)
            this.pages.length = this.position;
    }


    public void write(byte[] b, int off, int len)
            throws IOException
    {
        if (this.closed) {
            throw new IOException("Stream closed.");
        }
        long start = this.position;

        // The end is not capped by the length, so one write can extend the stream across several
        // pages, each marked dirty.
        long end = start + len;
        Page page;
        do {
            page = this.pages.getPage(this.position);

            long pageEnd = Math.min(page.offset + Page.PAGE_SIZE, end);

            System.arraycopy(b, (int)(this.position - start + off), page.data, (int)(this.position - page.offset), (int)(pageEnd - this.position));


            page.dirty = true;
            this.position = pageEnd;
            if (this.position > this.pages.length)
                this.pages.length = this.position;
        }
        while (end > page.offset + Page.PAGE_SIZE);
    }


    public void flush()
            throws IOException
    {

        this.pages.flushPages();
    }


    public long length()
            throws IOException
    {
        return this.pages.length;
    }


    public void setLength(long newLength)
            throws IOException
    {
        if (newLength < 0L) {
            throw new IOException("Specified illegal negative length: " + newLength);
        }

        // Growing only raises the logical length; shrinking also cuts the wrapped random access
        // and clears the cached pages past the new end.
        boolean shrink = newLength < this.pages.length;
        this.pages.length = newLength;
        if (shrink) {
            this.pages.truncate();
        }
    }


    public long getPosition()
            throws IOException
    {
        return this.position;
    }


    public void seek(long pos)
            throws IOException
    {
        if (pos < 0L) {
            // Seeking past the end is allowed: a write there extends the length, while reads there
            // return -1.
            throw new IOException("Negative seek offset: " + pos);
        }

        this.position = pos;
    }


    public void close()
            throws IOException
    {

        this.pages.close();
        this.closed = true;
    }
}
