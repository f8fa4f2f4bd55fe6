package dortalia.astdts.apl3161.ats.ampdflib.image;

/**
 * bitmap created on a copied info header; the image size of the info
 * is set to the length of the pixel data.
 */
public class BitmapFromInfo extends Bitmap{
  public BitmapFromInfo(byte[] pixelData, BitmapInfoCopy info){
    super(pixelData,
          info,
          null);

    // The given copy becomes this bitmap's header. No palette is held.
    info.setImageSize(pixelData.length);
  }
}
