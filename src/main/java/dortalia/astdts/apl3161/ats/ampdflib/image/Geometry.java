/*
 * Holds a mutable axis-aligned rectangle in double coordinates, with an overlap test and copy
 * helpers.
 */
package dortalia.astdts.apl3161.ats.ampdflib.image;

public class Geometry {
  public static class Rect {
    public double x = 0.0D;
    public double y = 0.0D;
    public double width = 0.0D;
    public double height = 0.0D;

    public Rect(double x, double y, double w, double h) {
      this.x = x;
      this.y = y;
      this.width = w;
      this.height = h;
    }

    public Rect() {
      this.x = 0.0D;
      this.y = 0.0D;
      this.width = 0.0D;
      this.height = 0.0D;
    }
    public double getWidth() {
      return width;
    }
    public double getHeight() {
      return height;
    }
    public double getX() {
      return x;
    }
    public double getY() {
      return y;
    }
    /**
     * Returns an independent Rect with the same values; clone delegates here.
     */
    public Rect copy() {
      return new Rect(x, y, width, height);
    }
    public boolean intersects(Rect rect) {
      return intersects(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Both axes must pass. On each axis, the other span's start lies inside this span, or its end
     * does, or it covers this span entirely. Spans are half-open, so rectangles that only share an
     * edge fail: this x 0..10 against x 10..15 fails because 10 < 10 is false.
     */
    public boolean intersects(double x, double y, double w, double h) {
      if (( (this.x <= x && x < this.x + width) || (this.x < x + w && x + w <= this.x + width) || (this.x >= x && this.x + width <= x + w)  )
          && ( (this.y <= y && y < this.y + height) || (this.y < y + h && y + h <= this.y + height) || (this.y >= y && this.y + height <= y + h)  )) {
        return true;
      }
      return false;
    }

    public Object clone() throws CloneNotSupportedException {
      return copy();
    }

  }


}
