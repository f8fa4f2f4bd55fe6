/*
 * Holds a pair of integer codes: a date code from 1 to 15 and a time code from 1 to 4. They come
 * either from caller values or from the ImprintInfo array that StreamUtils reads from a PDF
 * dictionary. Out-of-range values are rejected at construction, so the getters only return
 * in-range codes.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.IOException;

public class ImprintDateTime
{
  private static int minDate = 1;
  private static int maxDate = 15;
  private static int minTime = 1;
  private static int maxTime = 4;
  private final int date;
  private final int time;

  public ImprintDateTime(int date, int time)
  {
    if ((date < minDate) || (date > maxDate)) {
      throw new IllegalArgumentException("date is Error");
    }
    if ((time < minTime) || (time > maxTime)) {
      throw new IllegalArgumentException("time is Error");
    }
    this.date = date;
    this.time = time;
  }

  ImprintDateTime(PdfDictionary pdfDict)
    throws IOException, PdfParseException
  {
    PdfArray imprintInfo = StreamUtils.getImprintInfo(pdfDict);

    // Index 12 is the highest one read, so at least 13 elements are required before indexes 9 and
    // 12 are read.
    int minSize = Math.max(9, 12) + 1;
    if (imprintInfo.size() < minSize) {
      throw new PdfParseException(new StringBuffer().append("There is not enough elements in ImprintInfo: ").append(imprintInfo.size()).toString());
    }

    this.date = imprintInfo.get(9).getInt();
    if ((this.date < minDate) || (this.date > maxDate)) {
      throw new PdfParseException(new StringBuffer().append("unexpected date string number: ").append(this.date).toString());
    }
    this.time = imprintInfo.get(12).getInt();
    if ((this.time < minTime) || (this.time > maxTime))
      throw new PdfParseException(new StringBuffer().append("unexpected time string number: ").append(this.time).toString());
  }

  public int getDate()
  {
    return this.date;
  }

  public int getTime()
  {
    return this.time;
  }
}
