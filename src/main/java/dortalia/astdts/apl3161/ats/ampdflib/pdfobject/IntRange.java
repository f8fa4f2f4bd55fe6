package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * A range of two integers, used as a {@link PdfMarker}.
 */
public class IntRange implements PdfMarker {
    /**
     * Both ends are stored as given; start <= end is not checked.
     */
    private int start;
    private int end;

    /**
     * Create new instance of IntRange.
     */
    public IntRange(int start, int end) {
	this.start = start;
	this.end = end;
    }

    /**
     * Returns the start value of the range.
     * 
     * @return start value.
     */
    public int getStart() {
	return start;
    }

    /**
     * Returns the end value of the range.
     * 
     * @return end value.
     */
    public int getEnd() {
	return end;
    }
}
