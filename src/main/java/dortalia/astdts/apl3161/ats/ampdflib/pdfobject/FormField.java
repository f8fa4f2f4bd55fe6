package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

/**
 * An image XObject: the face of a visible signature and its soft mask, or
 * the image of a stamp.
 */
public class FormField extends PdfStreamHolder {

	/**
	 * Creates an image of Flate-compressed samples, 8 bits per component.
	 * The caller sets the color space and the decode parameters.
	 * 
	 * @param document
	 *            PdfDocument
	 * @param page
	 *            the page the image is made for; it does not change the
	 *            image
	 * @param width
	 *            width in samples
	 * @param height
	 *            height in samples
	 * @param flateData
	 *            the compressed samples
	 */
	public FormField(PdfDocument document, int page, int width, int height, byte[] flateData) {
		// The color space is left out here (null) so the caller can set it. Samples are always 8
		// bits per component.
		this(document, page, width, height, flateData, null, 8);
		// The bytes are stored compressed as given; this entry tells a reader to inflate them.
		dictionary.putName("Filter", "FlateDecode");
	}

	/**
	 * Creates an image of uncompressed samples.
	 * 
	 * @param document
	 *            PdfDocument
	 * @param page
	 *            the page the image is made for; it does not change the
	 *            image
	 * @param width
	 *            width in samples
	 * @param height
	 *            height in samples
	 * @param data
	 *            the samples, row by row from the top
	 * @param colorSpace
	 *            name of the color space, or null
	 * @param bitsPerComponent
	 *            bits per color component
	 */
	public FormField(PdfDocument document, int page, int width, int height, byte[] data, String colorSpace,
			int bitsPerComponent) {
		super(document, null);
		setContent(data);
		dictionary.putName("Type", "XObject");
		dictionary.putName("Subtype", "Image");
		dictionary.putInt("Width", width);
		dictionary.putInt("Height", height);
		dictionary.putInt("BitsPerComponent", bitsPerComponent);
		// With null no ColorSpace entry is written; the Flate constructor relies on this.
		if (colorSpace != null) {
			dictionary.putName("ColorSpace", colorSpace);
		}
	}
}
