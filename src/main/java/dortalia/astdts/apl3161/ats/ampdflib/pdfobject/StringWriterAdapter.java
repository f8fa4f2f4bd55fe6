package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * The wrapper of a {@link PdfString} object that allows setting its text.
 */
public class StringWriterAdapter extends PdfObjectHolder {
	/**
	 * This is the same object passed to super, so writeString changes it in place for every
	 * holder.
	 */
	PdfString writer;

	/**
	 * Wraps the given {@link PdfString} object.
	 * 
	 * @param writer
	 *            PdfString
	 */
	public StringWriterAdapter(PdfString writer) {
		super(writer);
		this.writer = writer;
	}

	/**
	 * Sets the text of the wrapped string.
	 * 
	 * @param str
	 *            text
	 */
	public void writeString(String str) {
		this.writer.setText(str);
	}
}
