package dortalia.astdts.apl3161.ats.ampdflib.image;

/**
 * copy of a bitmap info header.
 */
public class BitmapInfoCopy extends BitmapInfoHeader{
  /**
   * Copies the values of header field by field through setHeader.
   */
  public BitmapInfoCopy(BitmapInfoHeader header){
    super(header);
  }

  public BitmapInfoCopy(){
    super();
  }
}
