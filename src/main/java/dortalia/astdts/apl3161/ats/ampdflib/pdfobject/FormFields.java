package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/*
 * A wrapper class for the encoding dictionary that the fonts and the
 * default resources of the form share.
 */
public class FormFields extends DocumentWrapper {

	/**
	 * Wraps the given dictionary as an encoding dictionary.
	 */
	public FormFields(Dictionary delegate)
	{
		super(delegate);
		// Every wrapped dictionary gets /Type /Encoding, also one read from a document.
		putName("Type", "Encoding");
	}
}
