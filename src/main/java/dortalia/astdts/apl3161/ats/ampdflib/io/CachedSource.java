/*
 * Serves reads from a random access source through two 4096-byte blocks, cached by the parity of
 * the block index. Length and starting position are read once in the constructor, so later changes
 * to the wrapped source's length are not seen. Each block load moves the wrapped source's own
 * position, while reads here track a separate position.
 */
package dortalia.astdts.apl3161.ats.ampdflib.io;

import java.io.IOException;

// Keeps two cached blocks: one for even and one for odd block indexes.
public class CachedSource extends RandomAccessSource
{
    private static final int BLOCK_SIZE = 4096;
    private final RandomAccessSource source;
    private final long length;
    private final byte[] oddBlock = new byte[4096];

    private final byte[] evenBlock = new byte[4096];

    private int oddBlockIndex = -1;

    private int evenBlockIndex = -1;

    private long position;

    public CachedSource(RandomAccessSource source)
            throws IOException
    {
        if (source == null)
            throw new NullPointerException("in is null");
        this.source = source;
        this.length = source.length();
        this.position = source.getPosition();
    }

    public int read() throws IOException {
        if (this.position >= this.length)
            return -1;
        int blkIdx = (int)(this.position / 4096L);
        byte[] blk = getBlock(blkIdx);
        // The byte's index within the block is the position minus the block's base, so position
        // 5000 is block 1, index 904.
        byte c = blk[((int)(this.position - blkIdx * 4096))];
        this.position += 1L;
        return c & 0xFF;
    }

    public int read(byte[] b, int off, int len)
            throws IOException
    {
        if (this.position >= this.length)
            return len == 0 ? 0 : -1;
        long startPos = this.position;
        // Reads are capped at the captured length, so bytes of the last block that lie past the
        // end are never copied out.
        long endPos = Math.min(this.length, this.position + len);
        long blkStartPos = 0L;
        long blkEndPos = 0L;
        int blkIdx = (int)(startPos / 4096L);
        // From position 4000 for 200 bytes, block 0 gives 96 bytes and block 1 the remaining 104
        // at offset off + 96; the loop stops at block 2, whose base of 8192 is past 4200.
        while ((blkStartPos = blkIdx * 4096) < endPos)
        {
            long blkBase = blkStartPos;
            blkEndPos = blkStartPos + 4096;
            blkStartPos = Math.max(blkStartPos, startPos);
            blkEndPos = Math.min(blkEndPos, endPos);
            byte[] blk = getBlock(blkIdx);
            System.arraycopy(blk, (int)(blkStartPos - blkBase), b, (int)(blkStartPos - startPos + off), (int)(blkEndPos - blkStartPos));


            blkIdx++;
        }
        this.position += endPos - startPos;
        return (int)(endPos - startPos);
    }

    private byte[] getBlock(int blkIdx) throws IOException
    {
        long startPos = blkIdx * 4096;
        // Even and odd blocks use separate buffers, so a read that crosses from one block into the
        // next never evicts the first; a block is loaded only when its slot holds another index.
        if (blkIdx % 2 == 0)
        {
            if (this.evenBlockIndex != blkIdx)
            {
                this.evenBlockIndex = blkIdx;
                this.source.seek(startPos);
                this.source.read(this.evenBlock);
            }
            return this.evenBlock;
        }

        if (this.oddBlockIndex != blkIdx)
        {
            this.oddBlockIndex = blkIdx;
            this.source.seek(startPos);
            this.source.read(this.oddBlock);
        }
        return this.oddBlock;
    }

    public long length()
    {
        return this.length;
    }

    public long getPosition()
    {
        return this.position;
    }

    public void seek(long pos) throws IOException
    {
        if (pos < 0L)
            throw new IOException("Negative seek offset");
        this.position = pos;
    }

    public void close() throws IOException
    {
        this.source.close();
    }
}
