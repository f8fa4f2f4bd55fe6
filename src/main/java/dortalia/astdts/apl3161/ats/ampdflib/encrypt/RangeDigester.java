/*
 * Computes a message digest over selected byte ranges of a random access source. digest() resets
 * the digest, calls the prepare hook, feeds each range through a shared 8 KB buffer, calls the
 * finish hook and returns the result, so subclasses can add bytes before or after the ranges.
 * setSourceAndRanges must be called before digest().
 */
package dortalia.astdts.apl3161.ats.ampdflib.encrypt;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.atss3161.MessageImprint;

import java.io.IOException;

public class RangeDigester
{
    final int BUFFER_SIZE = 8 * 1024;
    byte[] buffer = new byte[BUFFER_SIZE];

    protected AMMessageDigest digest;
    int[] ranges;
    RandomAccessSource source;
    
    public RangeDigester( AMMessageDigest digest )
    {
        this.digest = digest;
    }

    public void setSourceAndRanges( RandomAccessSource source, int [] ranges )
    {
        this.source = source;
        this.ranges = ranges;
    }

    // ranges holds (position, length) pairs; a length of -1 reads to the end
    protected void digestRanges() throws ApiException
    {
        try
        {
            final RandomAccessSource in = source;

            // Entries are consumed two at a time, so the array needs an even count.
            for (int i = 0; i < ranges.length;)
            {
                long pos = ranges[i++];
                long len = ranges[i++];

                in.seek(pos);

                // A range of length 10000 reads 8192 and then 1808 bytes; a read that returns
                // nothing, or fewer bytes than asked, ends the range early, which is also how a -1
                // range stops at the end of the source.
                while (len == -1 || len > 0)
                {
                    long len2 = len == -1 || len > buffer.length ? buffer.length
                            : len;
                    if (len != -1)
                        len -= len2;

                    int count = in.read(buffer, 0, (int)len2);
                    if (count <= 0)
                        break;
                    digest.update(buffer, 0, count);
                    if (count < len2)
                        break;
                }
            }
        }
        catch (IOException e)
        {
            throw new ApiException(756, e);
        }
    }

    protected void prepare()
    {
    }

    protected void finish() throws ApiException, IOException
    {
    }

    public MessageImprint digest() throws ApiException, IOException
    {
        digest.reset();
        prepare();
        digestRanges();
        finish();
        return digest.digest();
    }
}
