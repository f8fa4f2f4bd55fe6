/*
 * Maps a BER SEQUENCE of three optional octet strings under context tags [0], [1] and [2],
 * followed by a required [3] element, to public fields and back. decode clears every field, then
 * walks the contents with one ElementIterator and fills a field only when the next element carries
 * its tag. encode writes the same fields in reverse order, each header after its contents, and
 * adds the SEQUENCE header last when asked.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.BerLength;
import app.asn1.real.MissingTagException;
import app.asn1.real.OctetString;
import app.asn1.real.Tag;

public class ByteStringSeq extends Asn1Type
{

  public OctetString taggedZero;
  public OctetString taggedOne;
  public OctetString taggedTwo;
  public FixedItem fixedItem;

  public void clearFields()
  {
    taggedZero = null;
    taggedOne = null;
    taggedTwo = null;
    fixedItem = null;
  }

  /**
   * With flag true the SEQUENCE tag and length are read here; otherwise numBytes2 is taken as the
   * content length already read by the caller.
   */
  public void decode(BerDecoder berdecoder, boolean flag, int numBytes2) throws ASN1Exception, java.io.IOException
  {
    int startOfData = 0;
      BerLength berlength = new BerLength();
      if(flag)
      startOfData = readTagLength(berdecoder, Tag.SEQUENCE);
    else
      startOfData = numBytes2;
    // Cleared first so that absent optional elements end up null instead of keeping values from an
    // earlier decode on this object.
    clearFields();
    ElementIterator elementiterator = new ElementIterator(berdecoder, startOfData);
    // Class 128 is context-specific and 32 the constructed bit; the single BerLength is reused and
    // passes each matched length on to that element's decode.
    if(elementiterator.matchTag((short)128, (short)32, 0, berlength, true))
    {
      taggedZero = new OctetString();
      taggedZero.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 1, berlength, true))
    {
      taggedOne = new OctetString();
      taggedOne.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 2, berlength, true))
    {
      taggedTwo = new OctetString();
      taggedTwo.decode(berdecoder, true, berlength.value);
    }
    // Element [3] is required: if it is not matched, decoding stops with MissingTagException even
    // when [0] to [2] were read.
    if(elementiterator.matchTag((short)128, (short)32, 3, berlength, false))
    {
      fixedItem = new FixedItem();
      fixedItem.decode(berdecoder, true, berlength.value);
    } else
    {
      throw new MissingTagException(berdecoder);
    }
  }

  public int encode(EncodeBuffer encodebuffer, boolean flag) throws ASN1Exception
  {
    int i1 = 0;
    // Fields are encoded last to first, and each context header comes after its contents because
    // writeHeader needs their byte count.
    i1 += fixedItem.encode(encodebuffer, true);
    if(taggedTwo != null)
    {
      int nBytes2 = taggedTwo.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 2, nBytes2);
    }
    if(taggedOne != null)
    {
      int nBytes2 = taggedOne.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 1, nBytes2);
    }
    if(taggedZero != null)
    {
        int nBytes2 = taggedZero.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 0, nBytes2);
    }
    if(flag)
      i1 += encodebuffer.writeHeader(Tag.SEQUENCE, i1);
    return i1;
  }

  public ByteStringSeq()
  {
  }

  public ByteStringSeq(OctetString octetbytes, OctetString octetbytes1, OctetString octetbytes2, FixedItem fixeditem)
  {
    taggedZero = octetbytes;
    taggedOne = octetbytes1;
    taggedTwo = octetbytes2;
    fixedItem = fixeditem;
  }

  public ByteStringSeq(FixedItem fixeditem)
  {
    fixedItem = fixeditem;
  }

  /**
   * Each byte array is wrapped in a new OctetString, so all three optional fields are set and will
   * be encoded.
   */
  public ByteStringSeq(byte abyte0[], byte abyte1[], byte abyte2[], FixedItem fixeditem)
  {
    taggedZero = new OctetString(abyte0);
    taggedOne = new OctetString(abyte1);
    taggedTwo = new OctetString(abyte2);
    fixedItem = fixeditem;
  }
}
