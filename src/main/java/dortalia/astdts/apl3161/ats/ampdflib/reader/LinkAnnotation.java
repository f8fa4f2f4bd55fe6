/*
 * Builds a PDF link annotation that opens a URI. Callers set the URI, rectangle, page and flags on
 * the shared instance, then draw creates the annotation on that page and attaches a URI action
 * dictionary. A single static instance holds these settings, so values from one link carry over to
 * the next unless they are set again.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfAnnotation;

import java.io.IOException;

public class LinkAnnotation extends StampBase
{
  PdfAnnotation annotationDict = null;
  int flags = 20;
  int pageIndex = 1;
  double[] rect = { 0.0D, 0.0D, 0.0D, 0.0D };
  int[] border = { 0, 0, 0, 0 };
  String uri = "";
  static LinkAnnotation INSTANCE = new LinkAnnotation();

  public static LinkAnnotation getInstance()
  {
    return INSTANCE;
  }

  private LinkAnnotation()
  {
  }

  protected void draw()
    throws ApiException, IOException
  {
    this.annotationDict = new PdfAnnotation(this.document, "Link", this.document.getPage(this.pageIndex), this.rect);
    this.annotationDict.setFlags(this.flags);
    // Sets the highlighting mode entry H to O, which is outline mode in PDF.
    this.annotationDict.putName("H", "O");
    this.annotationDict.setBorder(this.border);
    this.annotationDict.putObject("A", buildAction());
  }

  /**
   * Creates a new dictionary through documentInfo holding S set to URI and the URI string, the
   * form PDF uses for a URI action.
   */
  public Dictionary buildAction() {
    Dictionary urlDict = this.documentInfo.newDictionary(true);
    urlDict.putString("URI", this.uri);
    urlDict.putName("S", "URI");
    return urlDict;
  }

  public void setUri(String uri) {
    if (uri == null) {
      throw new NullPointerException("uri is null.");
    }
    this.uri = uri;
  }
  public void setRect(double[] rect) {
    if (rect == null) {
      throw new NullPointerException("rect is null.");
    }
    if (rect.length != 4) {
      throw new IllegalArgumentException("rect size is not right.");
    }
    // Copies the four values into the existing array, so later changes to the caller's array do
    // not reach the annotation.
    System.arraycopy(rect, 0, this.rect, 0, 4);
  }
  /**
   * Stored as given and passed to document.getPage in draw, with no range check here.
   */
  public void setPageNumber(int pageNumber) {
    this.pageIndex = pageNumber;
  }
  public void setFlags(int flags) {
    this.flags = flags;
  }
}
