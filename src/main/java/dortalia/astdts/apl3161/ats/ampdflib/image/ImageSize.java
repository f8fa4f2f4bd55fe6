/*
 * Holds a non-negative integer width and height, and setters reject negatives with
 * IllegalArgumentException. setSize applies width before height, so a bad height leaves the new
 * width already stored.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

public class ImageSize {
  int width = 0;
  int height = 0;

  public ImageSize() {
  }
  public ImageSize(int w, int h) {
    setSize(w, h);
  }

  public void setWidth(int w) {
    if (w < 0) {
      throw new IllegalArgumentException("bad image width.");
    }
    width = w;
  }
  public void setHeight(int h) {
    if (h < 0) {
      throw new IllegalArgumentException("bad image height.");
    }
    height = h;
  }
  public int getWidth() {
    return width;
  }
  public int getHeight() {
    return height;
  }
  public void setSize(int w, int h) {
    setWidth(w);
    setHeight(h);
  }
}
