package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * A pair of integers, used as a {@link PdfMarker}.
 */
public class IntPair implements PdfMarker {
    /**
     * The pair enforces no order or relation between first and second.
     */
    private int first;
    private int second;

    /**
     * Creates new instance of IntPair.
     */
    public IntPair(int first, int second) {
	this.first = first;
	this.second = second;
    }

    /**
     * Returns the first value of the pair.
     * 
     * @return first value.
     */
    public int getFirst() {
	return first;
    }

    /**
     * Returns the second value of the pair.
     * 
     * @return second value.
     */
    public int getSecond() {
	return second;
    }
}
