/*
 * An INTEGER limited to values of zero or more, checked on both decode and encode.
 */
package app.asn1.model;

import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.IntegerValue;
import app.asn1.real.RangeException;

public class NonNegativeLong extends IntegerValue
{

  public void decode(BerDecoder berdecoder, boolean flag, int numBytes2) throws ASN1Exception, java.io.IOException
  {
    super.decode(berdecoder, flag, numBytes2);
    // Checked after the superclass has read the value, so a decoded -1 throws RangeException.
    if(value < 0L)
      throw new RangeException(berdecoder, "value", value);
    else
      return;
  }

  public int encode(EncodeBuffer encodebuffer, boolean flag) throws ASN1Exception
  {
    int i1 = 0;
      if(value < 0L)
      throw new RangeException(encodebuffer, "value", value);
    // Flag false makes the superclass write only content bytes; the INTEGER header is then written
    // over that count.
    i1 = super.encode(encodebuffer, false);
    if(flag)
      i1 += encodebuffer.writeHeader(IntegerValue.INTEGER_TAG, i1);
    return i1;
  }

  public NonNegativeLong()
  {
  }

  public NonNegativeLong(long l1)
  {
    super(l1);
  }
}
