/*
 * Places a bitmap XObject on one page of a PDF document as an image stamp. The caller sets the
 * document, the XObject, the point (through initPoint) and, if wanted, the page number and a
 * maximum width box; the rotation field holds the horizontal alignment inside that box.
 * StampBase.stamp then runs draw. draw halves the XObject's size and shrinks it to the maximum
 * width while keeping the aspect ratio. It then shifts the point for alignment and the crop box,
 * registers the image under a fresh ImN name in the page's XObject resources, and appends a
 * content stream whose cm matrix follows the page's /Rotate.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.Bitmap;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapFromInfo;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapInfoCopy;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapInfoHeader;
import dortalia.astdts.apl3161.ats.ampdflib.image.BmpReader;
import dortalia.astdts.apl3161.ats.ampdflib.image.Geometry;
import dortalia.astdts.apl3161.ats.ampdflib.image.ImageBase;
import dortalia.astdts.apl3161.ats.ampdflib.image.ImageConverter;
import dortalia.astdts.apl3161.ats.ampdflib.image.ImageSize;
import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPlacement;
import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPosition;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfResourceFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.MessageFormat;

public class ImageStamp
  extends StampBase
{
  private static final int ALIGN_LEFT = 0;
  private static final int ALIGN_CENTER = 1;
  private static final int ALIGN_RIGHT = 2;
  /**
   * Placement point, kept as set by initPoint until draw runs. draw shifts it in place and then
   * replaces it with the rotated point, so a second draw starts from the already moved point.
   */
  private UnitPosition point = null;
  private int pageNumber = 1;
  private int rotation = 0;
  private ImageSize maxWidth = null;
  private ImageSize maxHeight = null;
  private ImageSize image = null;
  private PdfPage page;
  private BitmapFromInfo xObject;
  /**
   * Drawn size in page units, set only by draw and 0.0 before it runs.
   */
  private double height;
  private double width;
  
  public double getWidth()
  {
    return this.width;
  }
  
  public double getHeight()
  {
    return this.height;
  }
  
  /**
   * Rotation 0 means no alignment shift in draw, so a new stamp sits at the left of the maximum
   * width box.
   */
  public static ImageStamp create()
  {
    ImageStamp localImageStamp = new ImageStamp();
    localImageStamp.setRotation(0);
    return localImageStamp;
  }
  
  private ImageStamp()
  {
    
  }
  
  public void initPoint(UnitPlacement paramUnitPlacement)
  {
    this.point = paramUnitPlacement.toUnitPosition();
    this.point.setUnit(3);
  }
  
  public UnitPosition getPoint()
  {
    return this.point;
  }
  
  public void setRotation(int paramInt)
  {
    this.rotation = paramInt;
  }
  
  public int getRotation()
  {
    return this.rotation;
  }
  
  public void setPageNumber(int paramInt)
  {
    this.pageNumber = paramInt;
  }
  
  public void setXObject(BitmapFromInfo paramBitmapFromInfo)
  {
    this.xObject = paramBitmapFromInfo;
  }
  
  public ImageBase getXObject()
  {
    return this.xObject;
  }
  
  public void clearXObject()
  {
    this.xObject = null;
  }
  
  public void setMaxWidth(ImageSize paramImageSize)
  {
    this.maxWidth = paramImageSize;
  }
  
  public void setMaxHeight(ImageSize paramImageSize)
  {
    this.maxHeight = paramImageSize;
  }
  
  public void setImage(ImageSize paramImageSize)
  {
    this.image = paramImageSize;
  }
  
  /**
   * Returns the third value scaled by first/second when the second exceeds the first, and
   * unchanged otherwise. For example, fitScale(100, 200, 80) gives 80 * 0.5 = 40, while
   * fitScale(300, 200, 80) gives 80.
   */
  public static double fitScale(double paramDouble1, double paramDouble2, double paramDouble3)
  {
    double d = paramDouble3;
    if (paramDouble2 > paramDouble1) {
      d = paramDouble3 * (paramDouble1 / paramDouble2);
    }
    return d;
  }
  
  protected void draw()
    throws IOException, ApiException
  {
    // Both the image and the point must be set before drawing, or it fails with
    // NullPointerException.
    if (this.xObject == null) {
      throw new NullPointerException("the image info is null.");
    }
  
    if (this.point == null) {
      throw new NullPointerException("the point is null.");
    }
    if (this.xObject == null)
    {
    BmpReader localBmpReader = BmpReader.getInstance();
    localBmpReader.setMaxSize(this.maxHeight);
    localBmpReader.setMinSize(this.image);
    Bitmap localBitmap1 = (Bitmap)localBmpReader.read((String)null);
    BitmapInfoHeader localBitmapInfoHeader = new BitmapInfoHeader(localBitmap1.getInfo());
    localBitmapInfoHeader.setBitCount((short)24);
    Bitmap localBitmap2 = (Bitmap)ImageConverter.getInstance().process(localBitmap1, localBitmapInfoHeader);
    this.xObject = ((BitmapFromInfo)ImageConverter.getInstance().process(localBitmap2, new BitmapInfoCopy()));
    }
    this.page = this.document.getPage(this.pageNumber);
    int i = this.page.getRotate();
    // Quarter turns of the page's /Rotate: 0, 90, 180 and 270 give indexes 0 to 3 into the four
    // content templates below.
    int j = i / 90;
    
    PdfResourceFactory localPdfResourceFactory = PdfResourceFactory.getInstance();
    PdfStream localPdfStream = localPdfResourceFactory.createRgbColorSpace(this.document, this.pageNumber, this.xObject).getStream();
    localPdfStream.getDictionary().putName("Name", "X");
    
    // The name is picked before the stream is stored on the next line, so it cannot collide with
    // an existing XObject entry.
    String str1 = uniqueImageName(this.page);
    
    this.page.getXObjectResources().putObject(str1, localPdfStream);
    
    
    // Name of the graphics state resource, filled into the {0} gs slot of the template.
    String str2 = localPdfResourceFactory.createGraphicsState(this.document, this.pageNumber);
    
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
    // Each template sets the DeviceRGB fill space and rendering intent and applies graphics state
    // {0}. Inside q/Q it maps the unit image square with cm, where {1} and {2} are the width and
    // height, {3} {4} the point and {5} the image name. The order and signs of the matrix entries
    // turn the image by the same quarter turns as the page.
    MessageFormat[] arrayOfMessageFormat = { new MessageFormat("\n/DeviceRGB cs\n0 i\n1 g\n/RelativeColorimetric ri\n0 0.5 0 rg\n/{0} gs q\n{1} 0 0 {2} {3} {4} cm\n/{5} Do\nQ\n"), new MessageFormat("\n/DeviceRGB cs\n0 i\n1 g\n/RelativeColorimetric ri\n0 0.5 0 rg\n/{0} gs q\n0 {1} -{2} 0 {3} {4} cm\n/{5} Do\nQ\n"), new MessageFormat("\n/DeviceRGB cs\n0 i\n1 g\n/RelativeColorimetric ri\n0 0.5 0 rg\n/{0} gs q\n-{1} 0 0 -{2} {3} {4} cm\n/{5} Do\nQ\n"), new MessageFormat("\n/DeviceRGB cs\n0 i\n1 g\n/RelativeColorimetric ri\n0 0.5 0 rg\n/{0} gs q\n0 -{1} {2} 0 {3} {4} cm\n/{5} Do\nQ\n") };
    
    // Formats without grouping and with at most eight fraction digits, dropping trailing zeros, so
    // 40.0 becomes "40" and 40.5 stays "40.5".
    DecimalFormat localDecimalFormat = new DecimalFormat("########.########");
    this.width = (this.xObject.getWidth() / 2);
    this.height = (this.xObject.getHeight() / 2);
    
    if (this.maxWidth != null)
    {
      if (this.width > this.maxWidth.getWidth())
      {
        // The new height is cut to an int. For example, maxWidth 200, width 300 and height 151
        // give 151 * 200 / 300 = 100.67, which becomes 100, and the width becomes 200.
        this.height = ((int)fitScale(this.maxWidth.getWidth(), this.width, this.height));
        this.width = this.maxWidth.getWidth();
      }
      double d = this.point.getX();
      // Free space left in the box. For example, a box 200 wide with an image 150 wide gives k =
      // 50, so centring adds 25 to x and right alignment adds 50.
      int k = this.maxWidth.getWidth() - (int)this.width;
      if (k > 0)
      {
        // Rotation 1 centres the image, 2 aligns it right, and any other value leaves it at the
        // left.
        switch (getRotation())
        {
        case 1: 
          d += k / 2;
          break;
        case 2: 
          d += k;
        }
        this.point.setX(d);
      }
    }
    String str3 = localDecimalFormat.format(this.width);
    String str4 = localDecimalFormat.format(this.height);
    Geometry.Rect localRect = this.page.getCropBox();
    // Makes the point relative to the crop box origin. For 90 and 270 the page axes are swapped,
    // so the crop y goes to x and the crop x goes to y with the sign flipped.
    switch (i)
    {
    case 0: 
    case 180: 
      this.point.setX(this.point.getX() + localRect.getX());
      this.point.setY(this.point.getY() + localRect.getY());
      break;
    case 90: 
      this.point.setX(this.point.getX() + localRect.getY());
      this.point.setY(this.point.getY() - localRect.getX());
      break;
    case 270: 
      this.point.setX(this.point.getX() - localRect.getY());
      this.point.setY(this.point.getY() + localRect.getX());
      break;
    default: 
      break;
    }
    // The page turns the point using the final width and height, and the result replaces the point
    // before it is formatted.
    this.point = this.page.rotatePoint(this.point, this.width, this.height);
    
    String str5 = localDecimalFormat.format(this.point.getX());
    String str6 = localDecimalFormat.format(this.point.getY());
    Object[] arrayOfObject = { str2, str3, str4, str5, str6, str1 };
    
    localByteArrayOutputStream.write(arrayOfMessageFormat[j].format(arrayOfObject).getBytes());
    
    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
    
    // The existing content is wrapped before the new stream is appended, so the stamp's stream
    // comes after the wrapped page content.
    this.page.wrapContentWithGraphicsState();
    this.page.addContentStream(arrayOfByte, "FlateDecode", true);
  }
  
  /**
   * Tries Im0, Im1 and so on, returning the first name not already a key in the page's XObject
   * resources.
   */
  String uniqueImageName(PdfPage paramPdfPage)
    throws IOException, ApiException
  {
    MessageFormat localMessageFormat = new MessageFormat("Im{0}");
    Dictionary localDictionary = paramPdfPage.getXObjectResources();
    String str;
    for (int i = 0;; i++)
    {
      str = localMessageFormat.format(new Object[] { new Integer(i) });
      if (!localDictionary.containsKey(str)) {
        return str;
      }
    }
  }
  
  public PdfPage getPage()
  {
    return this.page;
  }
  
}
