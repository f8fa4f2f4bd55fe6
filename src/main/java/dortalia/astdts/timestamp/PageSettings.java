/*
 * Mutable placement settings for the imprint: a zero-based page index, an origin constant, a
 * position and the imprint look. The defaults are page 0, origin 1, position (1, 1, 0.0, 0.0) and
 * a default VisibleImprint, and the setters reject nulls. TimeStampGenerator turns the index and
 * origin into the page number it passes on.
 */
package dortalia.astdts.timestamp;

public class PageSettings
{
	public static final int ORIGIN_FIRST = 1;
	public static final int ORIGIN_SECOND = 2;
	private int pageIndex = 0;
	private int pageOrigin = 1;
	private ImprintPosition position = new ImprintPosition(1, 1, 0.0D, 0.0D);

	private VisibleImprint imprint = new VisibleImprint();

	public int getPageIndex()
	{
		return this.pageIndex;
	}

	public void setPageIndex(int index)
	{
		if (index < 0) {
			throw new IndexOutOfBoundsException("PageIndex is out of range");
		}
		this.pageIndex = index;
	}

	public int getPageOrigin()
	{
		return this.pageOrigin;
	}

	public void setPageOrigin(int origin)
	{
		// Only ORIGIN_FIRST (1) and ORIGIN_SECOND (2) are accepted.
		if ((origin != 1) && (origin != 2)) {
			throw new IllegalArgumentException("PageOrigin is Error");
		}
		this.pageOrigin = origin;
	}

	public ImprintPosition getPosition()
	{
		return this.position;
	}

	public void setPosition(ImprintPosition pos)
	{
		if (pos == null) {
			throw new NullPointerException("Position is null");
		}
		this.position = pos;
	}

	public VisibleImprint getImprint()
	{
		return this.imprint;
	}

	public void setImprint(VisibleImprint iv)
	{
		if (iv == null) {
			throw new NullPointerException("Imprint is null");
		}
		this.imprint = iv;
	}
}
