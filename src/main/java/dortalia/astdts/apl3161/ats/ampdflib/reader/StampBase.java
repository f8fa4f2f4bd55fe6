/*
 * Runs a fixed stamping sequence over a PDF document: subclasses supply draw() and may override
 * the prepare() and beforeDraw() hooks. setDocument() must be called before stamp(), because
 * writeModDate() reads the document's Info dictionary and metadata. After drawing, the
 * modification date is written to both the Info dictionary and the XMP metadata.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfDate;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObjectFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XmpMetadata;

import java.io.IOException;
import java.util.Date;
import java.util.SimpleTimeZone;

public abstract class StampBase
{
  protected PdfDocument document;
  protected PdfObjectFactory documentInfo;
  private Date modDate = null;
  protected int pageNumber;
  /**
   * Static, so when it is non-null it replaces the current time for every instance's stamp().
   */
  public static Date defaultModDate = null;
  
  public void reset()
  {
    this.document = null;
    this.documentInfo = null;
  }
  
  public void setDocument(PdfDocument paramPdfDocument)
  {
    this.document = paramPdfDocument;
    this.documentInfo = paramPdfDocument.getXref();
  }
  
  public void stamp()
    throws ApiException, IOException
  {
    prepare();
    beforeDraw();
    draw();
    // Runs last, so the date is recorded only after draw() finishes without throwing.
    writeModDate(defaultModDate != null ? defaultModDate : new Date());
  }
  
  void writeModDate(Date paramDate)
    throws IOException, ApiException
  {
    Dictionary localDictionary = this.document.getInfo();
    if (localDictionary != null)
    {
      PdfString localPdfString = localDictionary.getString("ModDate");
      if (localPdfString == null)
      {
        // An absent ModDate entry is created as an empty string, so the setText below always has a
        // target.
        localPdfString = this.document.getXref().newString("");
        localDictionary.putObject("ModDate", localPdfString);
      }
      // getRawOffset() is in milliseconds and leaves out daylight saving, so a UTC+2 zone gives
      // 7200000 / 1000 = 7200 seconds.
      String str = PdfDate.formatDate(paramDate.getTime(), SimpleTimeZone.getDefault().getRawOffset() / 1000, false);
      localPdfString.setText(str);
    }
    XmpMetadata localXmpMetadata = this.document.getMetadata();
    if (localXmpMetadata != null) {
      localXmpMetadata.updateModDate(paramDate);
    }
  }
  
  public Date getModDate()
  {
    return this.modDate;
  }
  
  protected void prepare()
    throws ApiException, IOException
  {}
  
  protected abstract void draw()
    throws ApiException, IOException;
  
  protected void beforeDraw() {}
  
  public void setPageNumber(int paramInt)
  {
    this.pageNumber = paramInt;
  }
}
