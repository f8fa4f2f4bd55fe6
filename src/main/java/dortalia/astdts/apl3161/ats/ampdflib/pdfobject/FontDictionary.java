/*
 * Builds a new Type1 font dictionary in the document's cross-reference and fills in BaseFont from
 * an int font-type code, plus an Encoding entry taken from the document's form fields for
 * Helvetica and Courier. fontAbbreviation maps the same codes to short names, and both switch on
 * the constants below.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

/*
 * A wrapper class for a Font dictionary object.
 */
public class FontDictionary extends DocumentWrapper {
	
	PdfDocument document;

	// Font Types
	public static final int ZAPF_DINGBATS = 0;
	public static final int HELVETICA 		= 1;
	/**
	 * Neither switch has a case for this value, so passing it throws
	 * UnsupportedOperationException.
	 */
	public static final int TYPE_UNUSED 		= 2;
	public static final int COURIER 		= 3;
	/**
	 * Equals COURIER, so it selects the Courier branch in both methods.
	 */
	public final static int COURIER_ALIAS 		= COURIER;
	

	/**
	 * Constructor needs the document and font type.
	 * Currently the fonts supported are
	 * <li>ZAPF_DINGBATS</li>   
	 * <li>HELVETICA</li>
	 * <li>COURIER</li>
	 */
	public FontDictionary(PdfDocument doc, int fontType)
	{
		super(doc.getXref().newDictionary(true));
		this.document = doc;
		
		putName("Type", "Font");
		putName("Subtype", "Type1");
		
		// configure reads the document field, so it must run after that field is assigned.
		configure(fontType);
	}
	
	private void  configure(int fontType) {
		switch (fontType) {
			case ZAPF_DINGBATS:
				putName("BaseFont", "ZapfDingbats");
				break;
			case HELVETICA:
				putName("BaseFont", "Helvetica");
				PdfObjectHolder formFields = document.getFormFields();
				putObjectWrapper("Encoding", formFields);
				break;
			case COURIER:
				putName("BaseFont", "Courier");
				formFields = document.getFormFields();
				putObjectWrapper("Encoding", formFields);
				break;
			default:
				throw new UnsupportedOperationException(
					"not supported font type is specified." );
					
		}
	}

	public final static String fontAbbreviation(int fontType) {
		String abrv = null;
		switch (fontType) {
			case ZAPF_DINGBATS:
				abrv = "ZaDb";
				break;
			case HELVETICA:
				abrv = "Helv";
				break;
			case COURIER:
				abrv = "Cour";
				break;
			default:
				throw new UnsupportedOperationException(
					"unsupported font type is spedified.");
		}
		return abrv;
	}
	
}
