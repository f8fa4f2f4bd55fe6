/*
 * Decodes and encodes a BER SEQUENCE whose nine components are all optional: [APPLICATION 1] and
 * [APPLICATION 2], then context-specific [0] through [6]. decode clears every field and tests the
 * tags in that fixed order with one ElementIterator, creating and decoding a component only when
 * its tag matches. encode writes the present components in reverse order, each context header
 * after its contents, and the SEQUENCE header last when the flag is set; null fields are left out
 * of the output.
 */
package app.asn1.model;

import app.asn1.real.Asn1Type;
import app.asn1.real.ASN1Exception;
import app.asn1.real.BerDecoder;
import app.asn1.real.EncodeBuffer;
import app.asn1.real.ElementIterator;
import app.asn1.real.BerLength;
import app.asn1.real.Tag;

public class OptionalFieldsSeq extends Asn1Type
{

  public ApplicationOne applicationOne;
  public ApplicationTwo applicationTwo;
  public ContextZero contextZero;
  public ContextOne contextOne;
  public NumericOrPrintableCode contextTwo;
  public BoundedString contextThree;
  public ShortString contextFour;
  public ContextFive contextFive;
  public SequenceOfElements contextSix;

  public void clearFields()
  {
    applicationOne = null;
    applicationTwo = null;
    contextZero = null;
    contextOne = null;
    contextTwo = null;
    contextThree = null;
    contextFour = null;
    contextFive = null;
    contextSix = null;
  }

  /**
   * With flag true the SEQUENCE tag and length are consumed here; otherwise numBytes2 gives the
   * content length the caller already read.
   */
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
    // Class 64 marks application tags; the matched length in berlength is handed to the
    // component's own decode.
    if(elementiterator.matchTag((short)64, (short)32, 1, berlength, false))
    {
      applicationOne = new ApplicationOne();
      applicationOne.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)64, (short)32, 2, berlength, false))
    {
      applicationTwo = new ApplicationTwo();
      applicationTwo.decode(berdecoder, true, berlength.value);
    }
    // From here class 128 selects the context-specific tags [0] to [6], each in constructed form
    // (32).
    if(elementiterator.matchTag((short)128, (short)32, 0, berlength, true))
    {
      contextZero = new ContextZero();
      contextZero.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 1, berlength, true))
    {
      contextOne = new ContextOne();
      contextOne.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 2, berlength, true))
    {
      // Field names follow the tag number, not the type: [2] holds a NumericOrPrintableCode, [3] a
      // BoundedString and [4] a ShortString.
      contextTwo = new NumericOrPrintableCode();
      contextTwo.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 3, berlength, true))
    {
      contextThree = new BoundedString();
      contextThree.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 4, berlength, true))
    {
      contextFour = new ShortString();
      contextFour.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 5, berlength, true))
    {
      contextFive = new ContextFive();
      contextFive.decode(berdecoder, true, berlength.value);
    }
    if(elementiterator.matchTag((short)128, (short)32, 6, berlength, true))
    {
      contextSix = new SequenceOfElements();
      contextSix.decode(berdecoder, true, berlength.value);
    }
  }

  /**
   * Components are written from [6] down to [APPLICATION 1], the reverse of decode order, since
   * each header follows its contents once their size is known.
   */
  public int encode(EncodeBuffer encodebuffer, boolean flag) throws ASN1Exception
  {
    int i1 = 0;
      int nBytes2;
    if(contextSix != null)
    {
      nBytes2 = contextSix.encode(encodebuffer, true);
      // nBytes2 is the content size alone; adding writeHeader's return also counts the tag and
      // length bytes. Example: 10 content bytes under a 2-byte header add 12 to i1.
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 6, nBytes2);
    }
    if(contextFive != null)
    {
      nBytes2 = contextFive.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 5, nBytes2);
    }
    if(contextFour != null)
    {
      nBytes2 = contextFour.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 4, nBytes2);
    }
    if(contextThree != null)
    {
      nBytes2 = contextThree.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 3, nBytes2);
    }
    if(contextTwo != null)
    {
      nBytes2 = contextTwo.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 2, nBytes2);
    }
    if(contextOne != null)
    {
      nBytes2 = contextOne.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 1, nBytes2);
    }
    if(contextZero != null)
    {
      nBytes2 = contextZero.encode(encodebuffer, true);
      i1 += nBytes2 + encodebuffer.writeHeader((short)128, (short)32, 0, nBytes2);
    }
    // No wrapping header is written here for the application components, only what their own
    // encode with flag true produces.
    if(applicationTwo != null)
      i1 += applicationTwo.encode(encodebuffer, true);
    if(applicationOne != null)
      i1 += applicationOne.encode(encodebuffer, true);
    // i1 already includes every component and header, so it is the SEQUENCE content length.
    if(flag)
      i1 += encodebuffer.writeHeader(Tag.SEQUENCE, i1);
    return i1;
  }

  public OptionalFieldsSeq()
  {
  }

  public OptionalFieldsSeq(ApplicationOne applicationone, ApplicationTwo applicationtwo, ContextZero contextzero, ContextOne contextone, NumericOrPrintableCode contexttwo, BoundedString boundedstring, ShortString shortstring, ContextFive contextfive, SequenceOfElements sequenceofelements)
  {
    applicationOne = applicationone;
    applicationTwo = applicationtwo;
    contextZero = contextzero;
    contextOne = contextone;
    contextTwo = contexttwo;
    contextThree = boundedstring;
    contextFour = shortstring;
    contextFive = contextfive;
    contextSix = sequenceofelements;
  }

  /**
   * The four String arguments are wrapped into ContextZero, ContextOne, BoundedString and
   * ShortString; the other arguments are stored as given.
   */
  public OptionalFieldsSeq(ApplicationOne applicationone, ApplicationTwo applicationtwo, String s1, String s2, NumericOrPrintableCode contexttwo, String s3, String s4, ContextFive contextfive, SequenceOfElements sequenceofelements)
  {
    applicationOne = applicationone;
    applicationTwo = applicationtwo;
    contextZero = new ContextZero(s1);
    contextOne = new ContextOne(s2);
    contextTwo = contexttwo;
    contextThree = new BoundedString(s3);
    contextFour = new ShortString(s4);
    contextFive = contextfive;
    contextSix = sequenceofelements;
  }
}
