package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

import java.io.IOException;

/**
 * PDF real object
 */
public class PdfReal extends NumberObject
{
    private String value;

    /**
     * Constructor
     * @param factory Factory of the PDF objects.
     * @param objNo Object number
     * @param genNo Generation number
     */
    public PdfReal(
        PdfObjectFactory factory,
        int objNo, int genNo,
        String value)
    {
        super(factory, objNo, genNo);
        setText(value);
    }

    /**
     * Sets text
     *
     * @param text  Value string.
     */
    public void setText(String text)
    {
        // Parsing rejects non-numeric text with a NumberFormatException before anything is stored.
        // The original text is kept, so "0.50" is written back as "0.50".
        Double.parseDouble(text); //Check if [text] is right.
        value = text;
    }

    /**
     * Gets integer value.
     * @return  Value as integer.
     */
    public int getValue()
    {
        // The cast truncates toward zero, so "-1.7" gives -1.
        return (int)getDouble();
    }

    /**
     * Gets double value.
     * @return  Value as double.
     */
    public double getDouble()
    {
        return Double.parseDouble(value);
    }

    /**
     * Sets a double.
     * @param value The double number.
     */
    public void setDouble(double value)
    {
        // Stores the Double.toString form, so 2 becomes "2.0".
        this.value = value + "";
    }

    /**
     * Gets the length of the string.
     * @return The length.
     */
    public int getLength()
    {
        return value.length();
    }

    /**
     * Writes this object into a stream.
     * @param stream Output stream.
     */
    public void write(ByteOutput stream,
        ObjectEncryptor cipher,
        ObjectState state) throws IOException
    {
        stream.write(value.getBytes());
    }

    /**
     * Gets object type.
     * @return type of a real (11)
     */
    public int getType()
    {
        return 11;
    }

    /**
     * Gets the value string.
     * @return  The value string.
     */
    public String getText()
    {
        return value;
    }

    /**
     * Clones the real.
     * @return The cloned object.
     */
    protected Object clone()
    {
        PdfReal  obj =
            (PdfReal) getDocument().createObject(PdfObject.TYPE_REAL,
                isIndirectObject());
        // The text is copied, not the double, so the clone keeps the exact formatting.
        obj.setText(getText());
        return obj;
    }
}
