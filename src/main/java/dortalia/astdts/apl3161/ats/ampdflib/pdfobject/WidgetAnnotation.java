package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

/**
 * A <code>Widget</code> annotation of a signature field. Its dictionary
 * doubles as the form field dictionary: it holds the field type
 * <code>Sig</code>, the signature dictionary as value and the page it is on.
 */
public class WidgetAnnotation extends PdfAnnotation {
	/**
	 * Set by the first constructor, or read lazily from V when the widget is loaded from a
	 * dictionary.
	 */
	SignaturePage value = null;

	/**
	 * Create new instance of new widget annotation.
	 * 
	 * @param document
	 *            PdfDocument
	 * @param page
	 *            PdfPage
	 * @param sigDic
	 *            Signature dictionary
	 * @param terminal
	 *            flag passed to the AcroForm when attaching it
	 * @throws IOException
	 *             on I/O error
	 * @throws ApiException
	 *             a dictionary type exception occurs.
	 */
	public WidgetAnnotation(PdfDocument document, PdfPage page, SignaturePage sigDic, boolean terminal)
			throws IOException, ApiException {
		super(document, "Widget", page);
		this.value = sigDic;

		// add this extended Widget annotation into
		// the root of the AcroForm
		AcroForm acrFrm = document.getAcroForm(true);
		// The AcroForm is updated before this annotation's dictionary is added as a field.
		acrFrm.update(document, terminal);
		acrFrm.addField(getDelegate());

		// set member keys
		putName("FT", "Sig");
		// V points to the signature dictionary and P to the page object, both by reference.
		putObject("V", resources.newReference(sigDic, false));
		putObject("P", resources.newReference(page.getObject(), false));
	}

	/**
	 * Returns {@link SignaturePage}, that is Singnature dictionary of this
	 * widget.
	 * 
	 * @return SignaturePage object
	 * @throws IOException
	 *             dictionary cannot be read.
	 * @throws ApiException
	 *             dictionary's object cannot be retrieved.
	 */
	public SignaturePage getValueDict() throws IOException, ApiException {
		if (value == null) {
			// V is read once and cached, so later changes to V in the dictionary are not seen
			// here.
			Dictionary v = delegate.getDictionary("V");
			value = new SignaturePage(v);
		}
		return value;
	}

	/**
	 * Create new instance of WidgetAnnotation represents the extended
	 * <code>Widget</code> dictionary in PDF.
	 * 
	 * @param dictionary
	 *            Widget dictionary of AcroForm
	 * @throws IOException
	 *             dictionary cannot be read.
	 * @throws ApiException
	 *             dictionary;s object cannot be retrieved.
	 */
	public WidgetAnnotation(Dictionary dictionary) throws IOException, ApiException {
		super(dictionary);
		// Reads V during construction, so later calls return the cached wrapper.
		getValueDict();
	}

	/**
	 * Returns rectangle, expressed in default user space units.
	 * 
	 * @return PdfArray
	 * @throws IOException
	 *             dictionary cannot be read.
	 * @throws ApiException
	 *             dictionary's object cannot be retrieved.
	 */
	public PdfArray getRect() throws IOException, ApiException {
		return (PdfArray) getObject("Rect");
	}

	/**
	 * Returns the page dictionary referenced by the <code>P</code> key.
	 * 
	 * @return the page dictionary of the widget.
	 */
	public Dictionary getPage() throws IOException, ApiException {
		return getReference("P");
	}
}
