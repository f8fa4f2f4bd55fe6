package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

/**
 * The signature dictionary (<code>/Type /Sig</code>), the value of a
 * signature field. A new one holds <code>/M</code> before
 * <code>/Contents</code>: the byte ranges of a signature skip the two
 * values in the order they are written.
 */
public class SignaturePage extends DocumentWrapper {

	/**
	 * Wraps a signature dictionary read from a document.
	 * 
	 * @param dictionary
	 *            the signature dictionary
	 */
	public SignaturePage(Dictionary dictionary) {
		// The dictionary is wrapped as it is; no entry is added or checked.
		super(dictionary);
	}

	/**
	 * Creates a new signature dictionary as an indirect object of the
	 * document. Its <code>M</code> entry holds the current date until it is
	 * replaced; <code>Contents</code> is set afterwards.
	 * 
	 * @param document
	 *            PdfDocument
	 * @param filter
	 *            name of the signature handler
	 * @param byteRange
	 *            the placeholder of the byte ranges
	 */
	public SignaturePage(PdfDocument document, String filter, PdfArray byteRange) {
		super(document.getXref().newDictionary(true));
		putName("Type", "Sig");
		putName("Filter", filter);
		putObject("ByteRange", byteRange);
		// M is put here, before setContents can add Contents, so M is written first as the byte
		// ranges expect.
		putObject("M", resources.newString(PdfDate.currentDate()));
	}

	/**
	 * Returns the <code>ByteRange</code> array.
	 */
	public PdfArray getByteRange() throws IOException, ApiException {
		return getDictionary("ByteRange");
	}

	/**
	 * Returns the <code>Contents</code> hex string.
	 */
	public HexString getContents() throws IOException, ApiException {
		return getArray("Contents");
	}

	/**
	 * Meant to be called after construction, so that Contents comes after M in the dictionary.
	 */
	public void setContents(HexString contents) {
		putObject("Contents", contents);
	}

	public void setReason(String reason) {
		// The reason is stored as a string object made by resources.
		putObject("Reason", resources.newString(reason));
	}

	/**
	 * Sets the <code>ContactInfo</code> entry.
	 */
	public void setTitle(String title) {
		putObject("ContactInfo", resources.newString(title));
	}

	/**
	 * Sets the <code>Name</code> entry, the name of the signer.
	 */
	public void setAuthor(String author) {
		putObject("Name", resources.newString(author));
	}
}
