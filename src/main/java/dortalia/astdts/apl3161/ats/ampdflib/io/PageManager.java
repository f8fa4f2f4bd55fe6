/*
 * Holds the logical length that PagedStream reads and writes. That length can run ahead of the
 * source's own length until pages reach the source through flushing on eviction, flushPages or
 * close.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

// Caches the first page and one other page of the underlying random access.
class PageManager
{
    public long length;

    private final Page highPage = new Page();


    private final Page firstPage = new Page();


    private final RandomAccess source;


    public void close() throws IOException
    {
        // Pages are written before the source closes and are released only afterwards, so the
        // manager cannot be used once closed.
        flushPages();
        this.source.close();
        this.highPage.release();
        this.firstPage.release();
    }


    public void flushPages() throws IOException
    {
        // Each assigned page is written whether or not it is dirty.
        flush(this.highPage);
        flush(this.firstPage);
    }


    public PageManager(RandomAccess source) throws IOException
    {
        this.source = source;
        this.length = source.length();
    }


    public void truncate() throws IOException
    {
        this.source.setLength(this.length);
        Page[] pages = { this.highPage, this.firstPage };

        for (int i = 0; i < pages.length; i++)
        {
            // Pages that start at or past the new length become unassigned so flush skips them,
            // and a page straddling the cut is zeroed from it: length 5000 clears the page at 4096
            // from index 904.
            if (this.length <= pages[i].offset)
                pages[i].offset = -1L;
            if ((pages[i].offset > this.length) || (this.length >= pages[i].offset + Page.PAGE_SIZE))
                continue;
            clearFrom(pages[i].data, (int)(this.length - pages[i].offset));
        }
    }


    public Page getPage(long offset)
            throws IOException
    {
        // Any offset below 4096 uses firstPage; offset 10000 uses highPage, aligned down to 8192.
        Page page = offset / Page.PAGE_SIZE != 0L ? highPage : firstPage;

        if ((page.offset == -1L) || (page.offset > offset) || (offset >= page.offset + Page.PAGE_SIZE))
        {
            if (page.dirty)
                flush(page);
            page.offset = (offset / Page.PAGE_SIZE * Page.PAGE_SIZE);
            loadPage(page);

            page.dirty = false;
        }
        return page;
    }


    private void loadPage(Page page) throws IOException
    {
        if (page.offset < this.source.length())
        {
            this.source.seek(page.offset);
            int i = this.source.read(page.data, 0, Page.PAGE_SIZE);
            // Bytes past what the source returned, or a whole page beyond the source's end, read
            // as zero.
            clearFrom(page.data, i);
        }
        else {
            clearFrom(page.data, 0);
        }
    }


    private void flush(Page page)
            throws IOException
    {
        if (page.offset == -1L) {
            return;
        }
        // Only bytes up to the logical length are written, so a final partial page does not pad
        // the source with zeros.
        long l = Math.min(page.offset + Page.PAGE_SIZE, this.length);
        this.source.seek(page.offset);
        this.source.write(page.data, 0, (int)(l - page.offset));
    }


    private static void clearFrom(byte[] data, int from)
    {
        for (int i = from; i < data.length; i++)
            data[i] = 0;
    }
}
