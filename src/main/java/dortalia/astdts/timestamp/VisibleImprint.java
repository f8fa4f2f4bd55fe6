/*
 * Immutable look of the visible imprint: a shape code, a background code, a date and time face
 * format and a linkable flag. TimeStampGenerator reads all four to build ImprintOptions. The
 * no-argument constructor gives shape 4, background 1001, ImprintDateTime(1, 3) and not linkable.
 * The public constructor checks values against fixed allowed sets, and the package constructor
 * reads them from a PDF dictionary.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.IOException;

public class VisibleImprint
{
	private final int shape;
	private final int background;
	private final ImprintDateTime timeFaceFormat;
	private final boolean linkable;

	public VisibleImprint()
	{
		this.shape = 4;
		this.background = 1001;
		this.timeFaceFormat = new ImprintDateTime(1, 3);

		this.linkable = false;
	}

	public VisibleImprint(int shape, int background, ImprintDateTime timeFaceFormat, boolean linkable)
	{
		// The allowed shapes are 2, 3, 4, 5, 98 and 99, and the allowed backgrounds are 1, 2, 1001
		// and 1002; anything else throws IllegalArgumentException.
		if ((shape != 2) && (shape != 3) && (shape != 4) && (shape != 5) && (shape != 98) && (shape != 99)) {
			throw new IllegalArgumentException("shape is Error");
		}
		if ((background != 1) && (background != 2) && (background != 1001) && (background != 1002)) {
			throw new IllegalArgumentException("background is Error");
		}
		if (timeFaceFormat == null) {
			throw new NullPointerException("TimeFaceFormat is null");
		}
		this.shape = shape;
		this.background = background;
		this.timeFaceFormat = timeFaceFormat;
		this.linkable = linkable;
	}

	VisibleImprint(PdfDictionary dict) throws IOException, PdfParseException
	{
		PdfArray infoIv = StreamUtils.getImprintInfo(dict);

		// minNumber always comes to 6, so the array needs at least seven elements for index 6, the
		// linkable flag, to exist.
		int minNumber = Math.max(0, Math.max(1, 6));

		if (infoIv.size() < minNumber + 1) {
			throw new PdfParseException(new StringBuffer().append("There is not enough elements in ImprintInfo: ").append(infoIv.size()).toString());
		}

		// A bad shape or background read from the PDF throws IllegalArgumentException, not
		// PdfParseException.
		this.shape = infoIv.get(0).getInt();

		if ((this.shape != 2) && (this.shape != 3) && (this.shape != 4) && (this.shape != 5) && (this.shape != 98) && (this.shape != 99)) {
			throw new IllegalArgumentException(new StringBuffer().append("unknown shape number: ").append(this.shape).toString());
		}
		this.background = infoIv.get(1).getInt();

		if ((this.background != 1) && (this.background != 2) && (this.background != 1001) && (this.background != 1002)) {
			throw new IllegalArgumentException(new StringBuffer().append("unknown background number: ").append(this.background).toString());
		}

		// The time format is parsed from the dictionary itself rather than from the array.
		this.timeFaceFormat = new ImprintDateTime(dict);

		int linkableValue = infoIv.get(6).getInt();

		// Only 0 or 1 is accepted, and 1 makes the imprint linkable.
		if ((linkableValue != 0) && (linkableValue != 1)) {
			throw new PdfParseException(new StringBuffer().append("Illegal ImprintInfo element (for linkable): ").append(linkableValue).toString());
		}

		this.linkable = (linkableValue != 0);
	}

	public int getShape()
	{
		return this.shape;
	}
	public int getBackground() {
		return this.background;
	}
	public ImprintDateTime getTimeFaceFormat() {
		return this.timeFaceFormat;
	}
	public boolean isLinkable() {
		return this.linkable;
	}
}
