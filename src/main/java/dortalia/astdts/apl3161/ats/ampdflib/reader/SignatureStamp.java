/*
 * Builds a signature field in a PDF document. draw creates a signature value dictionary
 * (SignaturePage) whose ByteRange holds repeat copies of a maximal integer placeholder, attaches
 * it to a page through a WidgetAnnotation, and fills in placeholder contents and a reason.
 * Subclasses override createSignatureValue, createSignatureDict and writeSample to supply the
 * appearance, contents and entries; the base versions return null, a fixed hex string and a sample
 * reason. setDocument must be called before stamp, since draw uses document and documentInfo.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.SignaturePage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;

import java.io.IOException;

public class SignatureStamp
  extends StampBase
{
  /**
   * Number of entries reserved in the ByteRange array.
   */
  int repeat;
  protected WidgetAnnotation field;
  
  protected SignaturePage pageObject;
  boolean signed = false;
  
  String name;
  EncryptionPasswords appearance;
  
  /**
   * The page number starts at 0; draw changes it to 1 when the stamp is not signed.
   */
  public SignatureStamp(String paramString, int paramInt)
  {
    this.pageNumber = 0;
    
    this.repeat = paramInt;
    this.name = paramString;
  }
  
  public void setRepeat(int paramInt)
  {
    this.repeat = paramInt;
  }
  
  protected PdfObject createSignatureValue()
    throws ApiException, IOException
  {
    return null;
  }
  
  public void setAppearance(EncryptionPasswords paramImageSignAppearance)
  {
    this.appearance = paramImageSignAppearance;
  }
  
  public EncryptionPasswords getAppearance()
  {
    return this.appearance;
  }
  
  public void setSigned(boolean paramBoolean)
  {
    this.signed = paramBoolean;
  }
  
  public boolean isSigned()
  {
    return this.signed;
  }
  
  public void draw()
    throws ApiException, IOException
  {
    PdfArray localPdfArray = this.documentInfo.newArray(false);
    // 2147483647 is the largest int, so the later real offsets never need more characters than
    // this placeholder reserved.
    PdfInteger localPdfInteger = this.documentInfo.newNumber(2147483647, false);
    // placeholder ByteRange entries, rewritten once the real offsets are known
    for (int i = 0; i < this.repeat; i++) {
      localPdfArray.add(localPdfInteger);
    }
    this.pageObject = new SignaturePage(this.document, this.name, localPdfArray);
    // An unsigned stamp always goes on page 1, while a signed one uses the page number set by the
    // caller.
    if (!this.signed) {
      this.pageNumber = 1;
    }
    PdfPage localPdfPage = this.document.getPage(this.pageNumber);
    if (localPdfPage == null) {
      throw new ApiException(709, "Could not get the page object.");
    }
    this.field = new WidgetAnnotation(this.document, localPdfPage, this.pageObject, this.signed);
    // Only a signed field gets an appearance from the hook and flag value 4, which PDF annotation
    // flags define as Print.
    if (this.signed)
    {
      PdfObject localPdfObject = createSignatureValue();
      
      this.field.setAppearance(localPdfObject);
      this.field.setFlags(4);
    }
    this.pageObject.setContents(createSignatureDict());
    writeSample(this.pageObject);
  }
  
  /**
   * Builds a Form XObject stream whose content only clips to a 2 by 2 rectangle at (1,1) and
   * paints nothing. It has an all-zero BBox, a /PDF ProcSet and a Length taken from the content's
   * byte count.
   */
  PdfStream createAppearance()
  {
    PdfStream localStreamObject = this.documentInfo.newStream();
    
    byte[] arrayOfByte = "q 1 1 2 2 re W n  Q".getBytes();
    
    Dictionary localDictionary1 = this.documentInfo.newDictionary(false);
    localDictionary1.putInt("Length", arrayOfByte.length);
    localDictionary1.putName("Subtype", "Form");
    PdfArray localPdfArray = (PdfArray)this.documentInfo.createObject(PdfObject.TYPE_ARRAY, false);
    for (int i = 0; i < 4; i++) {
      localPdfArray.addInt(0);
    }
    localDictionary1.putObject("BBox", localPdfArray);
    
    Dictionary localDictionary2 = this.documentInfo.newDictionary(false);
    PdfArray localPdfArray2 = this.documentInfo.newArray(false);
    localPdfArray2.add(this.documentInfo.newName("PDF"));
    localDictionary2.putObject("ProcSet", localPdfArray2);
    localDictionary1.putObject("Resources", localDictionary2);
    
    localStreamObject.setEncodedData(arrayOfByte, localDictionary1);
    return localStreamObject;
  }
  
  public SignaturePage getPageObject()
  {
    return this.pageObject;
  }
  
  public WidgetAnnotation getField()
  {
    return this.field;
  }
  
  /**
   * Fixed placeholder for the signature contents; subclasses return the real value.
   */
  protected HexString createSignatureDict()
  {
    return this.documentInfo.newHexString("dummy sign");
  }
  
  protected void writeSample(SignaturePage paramSignaturePage)
    throws ApiException, IOException
  {
    paramSignaturePage.setReason("this is for sample.");
  }
}
