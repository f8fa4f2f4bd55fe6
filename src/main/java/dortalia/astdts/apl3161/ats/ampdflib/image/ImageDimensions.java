/*
 * Holds an image's width and height by forwarding every get and set to an ImageSize owned by each
 * instance.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

/**
 * width and height of an image.
 */
public class ImageDimensions {
  ImageSize dimensions = new ImageSize();

  public void setWidth(int width)
  {
    dimensions.setWidth(width);
  }

  public void setHeight(int height)
  {
    dimensions.setHeight(height);
  }

  public int getWidth(){return dimensions.getWidth();}
  public int getHeight(){return dimensions.getHeight();}
}
