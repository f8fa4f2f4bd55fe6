/*
 * Finishes a signed PDF in place after the main write. writeExtra rewrites the signature's
 * ByteRange array and Contents hex string at the byte offsets where they were first written,
 * padding with spaces so no later byte moves. Subclasses fill the hooks: writeSignatureHeader
 * computes the ByteRange, buildByteRange turns it into a MessageImprint (the base throws
 * UnsupportedOperationException), writeSignatureContents puts the signature into the hex string,
 * and finishPage runs last. setPage must be called before writing, because writeExtra reads the
 * value dictionary from that widget.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.ObjectState;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.SignaturePage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;
import dortalia.astdts.atss3161.MessageImprint;

import java.io.IOException;

public class SignedPageWriter
  extends PdfWriter
{
  protected WidgetAnnotation page;
  
  public void setPage(WidgetAnnotation paramWidgetAnnotation)
  {
    this.page = paramWidgetAnnotation;
  }
  
  protected void writeExtra(ByteOutput paramByteOutput, ObjectEncryptor paramObjectEncryptor, ObjectState paramObjectState)
    throws IOException, ApiException
  {
    SignaturePage localSignaturePage = this.page.getValueDict();
    PdfArray localPdfArray = localSignaturePage.getByteRange();
    HexString localHexString = localSignaturePage.getContents();
    // Serialized length of the ByteRange as first written, which is the space available for the
    // rewrite.
    int i = localPdfArray.getLength();
    localPdfArray.clear();
    // The hook gets the start and end offsets of the Contents string and the current output
    // position, and refills the cleared array.
    writeSignatureHeader(localHexString, localPdfArray, localHexString.getReadOffset(), localHexString.getReadOffset() + localHexString.getLength(), paramByteOutput.getPosition());
    int j = localPdfArray.getLength();
    // The rewritten array must fit in the reserved space, or ApiException 706 is thrown.
    if (j > i) {
      throw new ApiException(706);
    }
    paramByteOutput.seek(localPdfArray.getReadOffset());
    localPdfArray.writeObject(paramByteOutput, paramObjectEncryptor, paramObjectState);
    // pad with spaces up to the length reserved before rewriting
    for (int k = i - j; k > 0; k--) {
      paramByteOutput.write(32);
    }
    // Collects the ByteRange values as ints; any entry that is not an integer stops the write with
    // 706.
    int[] arrayOfInt = new int[localPdfArray.size()];
    for (int k = 0; k < arrayOfInt.length; k++)
    {
      PdfObject localPdfObject = localPdfArray.getResolved(k);
      if (localPdfObject.getType() != PdfObject.TYPE_INTEGER) {
        throw new ApiException(706, "The ByteRange value is not integer.");
      }
      arrayOfInt[k] = ((PdfInteger)localPdfObject).getValue();
    }
    MessageImprint localMessageImprint = buildByteRange(arrayOfInt);
    // The length is captured before the contents are filled, so the padding below restores the
    // original width. For example, 8192 reserved and 8000 written adds 192 spaces.
    int k = localHexString.getLength();
    writeSignatureContents(localMessageImprint, localHexString);
    paramByteOutput.seek(localHexString.getReadOffset());
    // Written with a null encryptor, so the signature contents go out unencrypted.
    localHexString.writeObject(paramByteOutput, null, paramObjectState);
    for (int m = k - localHexString.getLength(); m > 0; m--) {
      paramByteOutput.write(32);
    }
    finishPage(paramByteOutput, paramObjectEncryptor, paramObjectState);
  }
  
  protected void finishPage(ByteOutput paramByteOutput, ObjectEncryptor paramObjectEncryptor, ObjectState paramObjectState)
    throws ApiException, IOException
  {}
  
  protected void writeSignatureContents(MessageImprint paramMessageImprint, HexString paramHexString)
    throws ApiException, IOException
  {}
  
  protected void writeSignatureHeader(HexString paramHexString, PdfArray paramPdfArray, long paramLong1, long paramLong2, long paramLong3)
    throws ApiException, IOException
  {}
  
  protected MessageImprint buildByteRange(int[] paramArrayOfInt)
    throws ApiException, IOException
  {
    throw new UnsupportedOperationException();
  }
}
