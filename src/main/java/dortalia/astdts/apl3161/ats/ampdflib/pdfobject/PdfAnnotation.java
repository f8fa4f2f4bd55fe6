package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import java.io.IOException;

/**
 * Annotation wrapper
 */
public class PdfAnnotation
	extends DocumentWrapper
{
	/**
	 * Bit values for setFlags, combined with bitwise OR; for example PRINT | READ_ONLY gives 68.
	 */
	public final int INVISIBLE = 1;
	public final int HIDDEN        = 2;
	public final int PRINT         = 4;
	public final int NO_ZOOM       = 8;
	public final int NO_ROTATE  = 16;
	public final int NO_VIEW        = 32;
	public final int READ_ONLY     = 64;

	public PdfAnnotation(Dictionary dic)
	{
		super(dic);
	}

	/**
	 * Create a 'Rect' object[0, 0, 0, 0] for a default.
	 * @see #PdfAnnotation(PdfDocument document, String subtype, PdfPage page, double[] rect)
	 */
	public PdfAnnotation(PdfDocument document, String subtype, PdfPage page) throws IOException, ApiException
	{
		// The float literals widen to double, giving a Rect of four zeros.
		this(document, subtype, page, new double[] { 0.0f, 0.0f, 0.0f, 0.0f });
	}

	/**
	 * @param document this document
	 * @param subtype type of the subtype
	 * @param page put this annotation into this page
	 * @param rect position of this appearance
	 */
	public PdfAnnotation(PdfDocument document, String subtype, PdfPage page, double[] rect) throws IOException, ApiException
	{
		super(document.getXref().newDictionary(true));

		// Rect must hold exactly four numbers; null and other lengths are rejected before the page
		// is touched.
		if(rect == null)
			throw new NullPointerException("rect is null.");
		if(rect.length != 4)
			throw new IllegalArgumentException("rect size is not right.");

		// The page's Annots array is created on first use and shared by later annotations; a
		// non-array Annots value makes this cast throw.
		PdfArray annotations = (PdfArray) page.getObject("Annots");
		if (annotations == null)
		{
			annotations = resources.newArray(false);
			page.putObject("Annots", annotations);
		}
		// The page's Annots array holds a reference to this annotation, not the dictionary itself.
		PdfObject clonedf = resources.newReference(this, false);
		annotations.add(clonedf);

		putObject("Type", resources.newName("Annot"));
		putName("Subtype", subtype);

		PdfArray frect = (PdfArray) resources.createObject(PdfObject.TYPE_ARRAY, false);
		for (int i = 0; i < 4; i++)
		{
			PdfReal wrapper = (PdfReal) resources.createObject(PdfObject.TYPE_REAL, false);
			wrapper.setDouble(rect[i]);
			frect.add(wrapper);
		}
		putObject("Rect", frect);
		// P points back to the owning page through a reference.
		PdfObject cloned = resources.newReference(page.getObject(), false);
		putObject("P", cloned);
	}
	
	/**
	 * Set an appearance dictionary.
	 * @param object the appearance object, referenced under the "N" entry
	 */
	public void setAppearance(PdfObject object)
	{
		// The reference comes from the appearance object's own document, and N is the only entry
		// of a fresh AP dictionary, so a second call replaces the whole AP.
		IndirectObject xo = object.getDocument().newReference(object, false);
		Dictionary appearance = resources.newDictionary(false);
		appearance.putObject("N", xo);
		putObject("AP", appearance);
	}

	public void setTitle(String title)
	{
		PdfString sded = resources.newString(title);
		putObject("T", sded);
	}

	public String getTitle() throws IOException, ApiException
	{
		return getNumber("T").getText();
	}

	public void setFlags(int bitfield)
	{
		PdfInteger pint = resources.newNumber(bitfield, false);
		putObject("F", pint);
	}

	/**
	 * @param border the border array with 3 or 4 values
	 */
	public void setBorder(int[] border)
	{
		if(border== null)
			throw new NullPointerException("array is null.");
		// Only 3 or 4 values are accepted; each is stored as an integer in the order given.
		if(border.length != 3 && border.length != 4) 
			throw new IllegalArgumentException("array size is not right.");

		PdfArray array = resources.newArray(false);
		for (int i = 0; i < border.length; i++)
			array.addInt(border[i]);
		putObject("Border", array);
	}
}
