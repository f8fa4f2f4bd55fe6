/*
 * Decodes and encodes a SEQUENCE of four required components in fixed order: a universal INTEGER,
 * two universal SEQUENCEs and a context-specific [0] element. A component that is not matched
 * stops decoding with MissingTagException. encode writes them in reverse order, wrapping the last
 * one in a [0] header that it writes itself.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.BerLength;
import app.asn1.real.MissingTagException;
import app.asn1.real.Tag;

public class TaggedSeq extends Asn1Type
{

  public IntegerEnum firstItem;
  public NameChoice secondItem;
  public SimpleSequence thirdItem;
  public EntrySequence taggedItem;

  public void clearFields()
  {
    firstItem = null;
    secondItem = null;
    thirdItem = null;
    taggedItem = null;
  }

  public void decode(BerDecoder berdecoder, boolean flag, int numBytes2) throws ASN1Exception, java.io.IOException
  {
    int startOfData = 0;
      BerLength berlength = new BerLength();
      if(flag)
      startOfData = readTagLength(berdecoder, Tag.SEQUENCE);
    else
      startOfData = numBytes2;
    clearFields();
    ElementIterator elementiterator = new ElementIterator(berdecoder, startOfData);
    // Universal class, primitive form, tag 2 is INTEGER; the next two matches use tag 16 in
    // constructed form (32), which is SEQUENCE.
    if(elementiterator.matchTag((short)0, (short)0, 2, berlength, false))
    {
      firstItem = new IntegerEnum();
      firstItem.decode(berdecoder, true, berlength.value);
    } else
    {
      throw new MissingTagException(berdecoder);
    }
    // secondItem and thirdItem carry the same tag, so only their order tells them apart.
    if(elementiterator.matchTag((short)0, (short)32, 16, berlength, false))
    {
      secondItem = new NameChoice();
      secondItem.decode(berdecoder, true, berlength.value);
    } else
    {
      throw new MissingTagException(berdecoder);
    }
    if(elementiterator.matchTag((short)0, (short)32, 16, berlength, false))
    {
      thirdItem = new SimpleSequence();
      thirdItem.decode(berdecoder, true, berlength.value);
    } else
    {
      throw new MissingTagException(berdecoder);
    }
    if(elementiterator.matchTag((short)128, (short)32, 0, berlength, true))
    {
      taggedItem = new EntrySequence();
      // Decoded with flag false: the length from the [0] header matched above serves as the
      // content length, and EntrySequence reads no tag of its own.
      taggedItem.decode(berdecoder, false, berlength.value);
    } else
    {
      throw new MissingTagException(berdecoder);
    }
  }

  public int encode(EncodeBuffer encodebuffer, boolean flag) throws ASN1Exception
  {
    int i1 = 0;
      int longi1;
      // Mirrors decode: taggedItem is encoded without its own header, then the [0] header is
      // written over its longi1 content bytes.
      longi1 = taggedItem.encode(encodebuffer, false);
    i1 += longi1 + encodebuffer.writeHeader((short)128, (short)32, 0, longi1);
    i1 += thirdItem.encode(encodebuffer, true);
    i1 += secondItem.encode(encodebuffer, true);
    i1 += firstItem.encode(encodebuffer, true);
    // i1 now counts every component and header, which is the SEQUENCE content length.
    if(flag)
      i1 += encodebuffer.writeHeader(Tag.SEQUENCE, i1);
    return i1;
  }

  public TaggedSeq()
  {
  }

  public TaggedSeq(IntegerEnum integerenum, NameChoice namechoice, SimpleSequence thirditem, EntrySequence entrysequence)
  {
    firstItem = integerenum;
    secondItem = namechoice;
    thirdItem = thirditem;
    taggedItem = entrysequence;
  }

  /**
   * l1 is wrapped in a new IntegerEnum; the other components are stored as given.
   */
  public TaggedSeq(long l1, NameChoice namechoice, SimpleSequence thirditem, EntrySequence entrysequence)
  {
    firstItem = new IntegerEnum(l1);
    secondItem = namechoice;
    thirdItem = thirditem;
    taggedItem = entrysequence;
  }
}
