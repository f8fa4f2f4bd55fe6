package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * Superclass for objects holding text data
 */
public abstract class TextValue extends PdfObject
{
	/**
	 * Subclasses expose one value both as text and as bytes; PdfString keeps whichever form was
	 * set last.
	 */
	protected TextValue(PdfObjectFactory factory, int ref, int gen)
	{
		super(factory, ref, gen);
	}

	/**
	 * Returns the data String 
	 * @return the data String
	 */
	public abstract String getText();

	/**
	 * Returns the data as byte array
	 * @return the data as byte array
	 */
	public abstract byte getBytes2()[];

}
