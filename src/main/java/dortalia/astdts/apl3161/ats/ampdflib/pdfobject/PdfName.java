package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * PDF name object.
 * @see PdfObject
 */
public class PdfName extends PdfObject
{
    private byte[] bytes = new byte[0];
    private String name = "";

    /**
     * Constructor
     * @param root Root document.
     * @param objNo Object number
     * @param genNo Generation number
     */
    PdfName(PdfObjectFactory root, int objNo, int genNo)
    {
        super(root, objNo, genNo);
    }

    /**
     * Constructor
     * @param root Root document.
     * @param objNo Object number
     * @param genNo Generation number
     * @param name The name bytes.
     */
    PdfName(PdfObjectFactory root, int objNo, int genNo,
            byte[] name)
    {
        super(root, objNo, genNo);
        setName(name);
    }

    /**
     * Clones the name.
     * @return The cloned object.
     */
    protected Object clone()
    {
        // 4 is the type of a name object
        PdfName  obj = (PdfName)getDocument().createObject(
            4, isIndirectObject());
        obj.setName(bytes);
        return obj;
    }

    /**
     * Sets a name.
     * @param name The byte name.
     */
    public void setName(byte[] name)
    {
        if (name == null)
            throw new NullPointerException("name is null");
        // The array is copied so later changes by the caller do not alter this name. The string
        // form is built with the platform default charset.
        this.bytes = (byte[])name.clone();
        this.name = new String(bytes);
    }

    /**
     * Gets a name.
     * @return The name.
     */
    public byte[] getBytes3()
    {
        // Returns a copy so callers cannot modify the stored bytes.
        return (byte[])bytes.clone();
    }

    /**
     * Gets a name string directly.
     * @return The name.
     */
    public String getName(){
        return name;
    }

    /**
     * Gets object type.
     * @return type of a name (4)
     */
    public int getType()
    {
        return 4;
    }

    /**
     * Writes this object into an output stream.
     * @param stream Output stream.
     */
    public void write(ByteOutput stream,
        ObjectEncryptor cipher,
        ObjectState state) throws IOException
    {
        stream.write('/');
        // Writes the escaped form, so reading it back through PdfNameParser.decodeHexEscapes gives
        // the same bytes.
        byte[] data = escapeName(bytes);
        stream.write(data);
    }

    /**
     * Escape a name string.
     * @param name The byte name.
     * @return The escaped name bytes.
     */
    private static byte[] escapeName(byte[] name)
    {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        for (int i = 0; i<name.length; i++)
        {
            // Only bytes from '!' to '~' that are not whitespace, a delimiter or '#' are written
            // as they are. Every other byte becomes #xx.
            if (!Tokenizer.isWhitespace(name[i])
                && !Tokenizer.isDelimiter(name[i])
                && name[i] != '#' && '!' <= name[i] && name[i] <= '~'
                //only readable ASCII chars - "21"(!) - "7e"(~)  need not be escaped
            ){
                s.write(name[i]);
            } else {
                // Adding 0x200 always gives three hex digits, so substring(1) keeps exactly two
                // lowercase digits. For example, 0x0A gives "20a" and then "#0a". A negative byte
                // such as (byte)0xE9 (-23) gives 0x1E9 and then "#e9".
                String hexStr= "#"+ Integer.toHexString(name[i]+0x200).substring(1);
                try{
                    s.write(hexStr.getBytes());
                } catch (IOException e) {
                    //convert checked exception into a runtime exception.
                    throw new DecodeException(e);
                }
            }
        }
        return s.toByteArray();
    }

    /**
     * Gets the length of the name string.
     * @return The length.
     */
    public int getLength()
    {
        // Counts the leading '/' plus one for each stored byte.
        return bytes.length + 1;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof PdfName))
            return false;

        PdfName other = (PdfName) obj;
        // Equality uses only the stored bytes. Object and generation numbers are ignored.
        return Arrays.equals(bytes, other.bytes);
    }

    public int hashCode(){
        // BigInteger rejects a zero-length array, so an empty name hashes to 0. Equal arrays
        // always give equal BigIntegers, which keeps this consistent with equals.
        return bytes.length == 0 ? 0 : (new BigInteger(bytes)).hashCode();
    }
}
