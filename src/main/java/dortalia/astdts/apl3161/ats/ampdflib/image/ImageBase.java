package dortalia.astdts.apl3161.ats.ampdflib.image;

/**
 * base class of collected class something have width and height.
 */
public abstract class ImageBase{
  //dimension information of the image; must not be null.
  ImageDimensions info = null;

  /**
   * info is required; width and height are always read through it.
   */
  public ImageBase(ImageDimensions info){
    if (info == null)
      throw new NullPointerException("image info is null.");

    this.info = info;
  }

  public int getWidth(){return info.getWidth();}
  public int getHeight(){return info.getHeight();}
}
