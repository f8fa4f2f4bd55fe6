package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * An entry of the cross-reference table, made of the offset and the
 * generation of an object.
 */
public class XrefEntry implements PdfMarker {
	/**
	 * offset is a long, so offsets beyond int range fit. Neither value is validated.
	 */
	private int generation;
	private long offset;

	/**
	 * Creates new instance of XrefEntry.
	 */
	public XrefEntry(long offset, int generation) {
		this.offset = offset;
		this.generation = generation;
	}

	/**
	 * Returns the byte offset of the object.
	 * 
	 * @return offset.
	 */
	public long getOffset() {
		return offset;
	}

	/**
	 * Returns the generation number of the object.
	 * 
	 * @return generation number of the object.
	 */
	public int getGeneration() {
		return generation;
	}
}
