/*
 * One 4096-byte cache buffer; an offset of -1 means unassigned, and dirty marks unsaved changes.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

class Page
{
    public static int PAGE_SIZE = 4096;


    public byte[] data = new byte[PAGE_SIZE];


    public boolean dirty = false;


    public long offset = -1L;

    public void release()
    {
        this.data = null;
    }
}
