package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import java.io.IOException;

/**
 * Integer object.
 * This object can have signed 4 bytes integer values.
 *
 */
public class PdfInteger extends NumberObject
{
	/** integer value */
	int value;

	/** constructor.
	 * @param factory The factory to which this object belongs.
	 * @param objectNumber The object number for this object.
	 * @param generation The generation number for this object.
	 */
	protected PdfInteger(
		PdfObjectFactory factory,
		int 	objectNumber,
		int		generation)
	{
		// The value stays 0 here, and registerIndirect is not called until setValue runs.
		super(factory, objectNumber, generation);
	}

	/** constructor.
	 * @param factory The factory to which this object belongs.
	 * @param objectNumber The object number for this object.
	 * @param generation The generation number for this object.
	 * @param value The value to initialize this object with.
	 */
	protected PdfInteger(
		PdfObjectFactory factory,
		int 	objectNumber,
		int		generation,
		int		value)
	{
		super(factory, objectNumber, generation);
		// setValue is used instead of a field assignment so that registerIndirect also runs for
		// the initial value.
		setValue(value);
	}

	/**
	 * Clones a new instance of PdfInteger which has the same value as this object.
	 *  @return a new instance of PdfInteger which has the same value as this object.
	 */
	protected Object clone()
	{
		PdfInteger clone = null;
		// set the same value.
		clone = (PdfInteger)getDocument().createObject(PdfObject.TYPE_INTEGER, isIndirectObject());
		clone.setValue(getValue());
		return clone;
	}

	/** 
	 * Sets a value.
	 * @param value a value which set.
	 */
	public void setValue(int value)
	{
		this.value = value;
		// Every value change is followed by registerIndirect, after the field has been updated.
		registerIndirect();
	}

	/** 
	 * Returns value.
	 * @return value of this integer.
	 */
	public int getValue()
	{
	return value;
	}

	/**
	 * @see dortalia.astdts.apl3161.ats.ampdflib.pdfobject.NumberObject#getDoubleValue()
	 */
	public double getDouble()
	{
		// no loss of precision
		return value;
	}

	/** 
	 * Returns the type of object.
	 * @return type of object (3 for integer).
	 */
	public int getType()
	{
		return 3;
	}

	/** 
	 * write object to output.
	 * @param out writing output.
	 * @param encryptor encryptor.
	 * @param state object state.
	 * @exception IOException occurs exception while writing.
	 */
	public void write(
		ByteOutput out,
		ObjectEncryptor encryptor,
		ObjectState state)
	throws IOException
	{
		// The value is written as decimal text. Example: -42 becomes the three bytes "-42".
		out.write(Integer.toString(value).getBytes());
	}

	/** 
	 * Returns the length in bytes when written as a PDF document.
	 * @return the length in bytes.
	 */
	public int getLength()
	{
		// This must match what write emits. Examples: -42 gives 3, and Integer.MIN_VALUE gives 11.
		int len = String.valueOf(value).length();
		return len;
	}
	public String toText()
	{
	    return Integer.toString(value);
	}
}
