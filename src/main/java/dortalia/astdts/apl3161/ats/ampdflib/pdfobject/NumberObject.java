/*
 * Base for numeric PDF objects, giving the value both as an int and as a double.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

public abstract class NumberObject extends PdfObject
{
	protected NumberObject(PdfObjectFactory resources, int objectNumber, int generation)
	{
		super(resources, objectNumber, generation);
	}

	public abstract int getValue();

	public abstract double getDouble();
}
