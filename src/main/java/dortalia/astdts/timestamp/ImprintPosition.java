/*
 * Represents a non-negative x and y position with an origin code of 1 or 2 and a unit code of 1, 2
 * or 3. Instances come either from caller values or from the ImprintInfo array read from a PDF
 * dictionary through StreamUtils. Both constructors validate in the order origin, unit, x, y and
 * report the first bad value, and all fields are final, so an instance only ever holds checked
 * values.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImprintPosition
{
  public static final int originOne = 1;
  public static final int originTwo = 2;
  public static final int unitOne = 1;
  public static final int unitTwo = 2;
  public static final int unitThree = 3;
  private final int origin;
  private final int unit;
  private final double x;
  private final double y;
  /**
   * Used only by the PDF constructor; the public constructor tests the same values with literal
   * comparisons.
   */
  private static final Set validOrigins = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Integer(1), new Integer(2))));

  private static final Set validUnits = Collections.unmodifiableSet(new HashSet(Arrays.asList(new Integer(1), new Integer(2), new Integer(3))));

  /**
   * An x or y of 0.0 is accepted; only negative coordinates fail.
   */
  public ImprintPosition(int origin, int unit, double x, double y)
  {
    if ((origin != 1) && (origin != 2)) {
      throw new IllegalArgumentException(new StringBuffer().append("Illegal origin value: ").append(origin).toString());
    }
    if ((unit != 1) && (unit != 2) && (unit != 3)) {
      throw new IllegalArgumentException(new StringBuffer().append("Illegal unit value: ").append(unit).toString());
    }
    if (x < 0.0D) {
      throw new IllegalArgumentException(new StringBuffer().append("Negative x value: ").append(x).toString());
    }
    if (y < 0.0D) {
      throw new IllegalArgumentException(new StringBuffer().append("Negative y value: ").append(y).toString());
    }
    this.origin = origin;
    this.unit = unit;
    this.x = x;
    this.y = y;
  }

  ImprintPosition(PdfDictionary pdfDict)
    throws IOException, PdfParseException
  {
    PdfArray imprintInfo = StreamUtils.getImprintInfo(pdfDict);

    // Index 5 is the highest one read, so at least 6 elements are required; indexes 5, 4, 2 and 3
    // hold origin, unit, x and y.
    int minSize = Math.max(Math.max(Math.max(5, 4), 2), 3) + 1;
    if (imprintInfo.size() < minSize) {
      throw new PdfParseException(new StringBuffer().append("There is not enough elements in ImprintInfo: ").append(imprintInfo.size()).toString());
    }

    this.origin = imprintInfo.get(5).getInt();
    if (!validOrigins.contains(new Integer(this.origin))) {
      throw new PdfParseException(new StringBuffer().append("Detected illegal origin number: ").append(this.origin).toString());
    }
    this.unit = imprintInfo.get(4).getInt();
    if (!validUnits.contains(new Integer(this.unit))) {
      throw new PdfParseException(new StringBuffer().append("Detected illegal unit number: ").append(this.unit).toString());
    }
    // Coordinates from the PDF are read as int and widened to double, so they are whole numbers,
    // unlike those passed to the public constructor.
    int ix = imprintInfo.get(2).getInt();
    if (ix < 0) {
      throw new PdfParseException(new StringBuffer().append("Detected invalid x value: ").append(ix).toString());
    }
    int iy = imprintInfo.get(3).getInt();
    if (iy < 0) {
      throw new PdfParseException(new StringBuffer().append("Detected invalid y value: ").append(iy).toString());
    }

    this.x = ix;
    this.y = iy;
  }

  public int getOrigin() {
    return this.origin;
  }

  public int getUnit() {
    return this.unit;
  }

  public double getX() {
    return this.x;
  }

  public double getY() {
    return this.y;
  }
}
