package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This class represents PDF string objects
 */
public final class PdfString extends TextValue
{
	/**
	 * String containing the object text. Use this OR raw.
	 */
	String text = "";
	/** 
	 * Byte array containing the string. Use this OR text.
	 */
	byte[] raw = null;

	/**
	 * Text starts as an empty string, so getText returns "" until data is set.
	 */
	protected PdfString(final PdfObjectFactory factory, int ref, int gen)
	{
		super(factory, ref, gen);
	}

	protected PdfString(final PdfObjectFactory factory, int ref, int gen, String str)
	{
		super(factory, ref, gen);
		setText(str);
	}

	protected PdfString(final PdfObjectFactory factory, int ref, int gen, byte[] bytes)
	{
		super(factory, ref, gen);
		setBytes(bytes);
	}

	protected Object clone()
	{
		PdfString result = (PdfString) getDocument().createObject(PdfObject.TYPE_STRING, isIndirectObject());
		// A byte-backed string gets a copy of its bytes; a text-backed one shares the String.
		if (raw != null)
		{
			result.setBytes((byte[]) raw.clone());
		}
		else
		{
			result.setText(getText());
		}
		return result;
	}

	/**
	 * Set the data of this string
	 * @param string the data to set
	 * @see #setBytes(byte bytes[])
	 */
	public void setText(String string)
	{
		if (string == null) {
			throw new NullPointerException("the string is null.");
		}
		this.text = string;
		// Only one of text and raw is kept at a time; clearing the other makes the getters read
		// the new value.
		raw = null;
		registerIndirect();
	}

	/**
	 * Set the data of this string
	 * @param bytes data to set
	 * @see #setText(String string)
	 */
	public void setBytes(byte bytes[])
	{
		// The array is stored, not copied, and null is accepted; with both fields null, getText
		// and getBytes2 return null.
		this.raw = bytes;
		text = null;
		registerIndirect();
	}

	public String getText()
	{
		String ret = null;
		if (text != null)
		{
			ret = text;
		}
		else if (raw != null)
		{
			// Decoded with the platform default charset and cached in text; raw is kept, so
			// getBytes2 still returns the original bytes.
			ret = new String(raw);
			// Cache result
			text = ret;
		}

		return ret;
	}

	public byte[] getBytes2()
	{
		byte[] ret = null;
		if (raw != null)
		{
			ret = raw;
		}
		else if (text != null)
		{
			// Encoded with the platform default charset on every call and not cached.
			ret = text.getBytes();
		}
		return ret;
	}

	public int getType()
	{
		return 5;
	}

	public void write(ByteOutput output, ObjectEncryptor crypt, ObjectState os) throws IOException
	{
		output.write('(');
		byte[] bytes = getBytes2();
		// Encrypts unless os names this same object number; escaping runs after encryption, so
		// encrypted bytes that match a listed character are escaped too.
		if ((crypt != null) && ((os == null) || (objectNumber != os.getObjectNumber())))
		{
			bytes = crypt.encryptData(objectNumber, generation, bytes);
		}
		output.write(escape(bytes));
		output.write(')');
	}

	/** Escapes strings according to the PDF specification 
	 * @param bytes the string to be escaped
	 * @return the escaped string
	 */
	public static byte[] escape(byte bytes[])
	{
		ByteArrayOutputStream pstr = new ByteArrayOutputStream();
		int b = 0;
		// Only the eight listed characters are escaped; for example the bytes a, (, b and a
		// newline come out as a\(b\n with a literal backslash-n. write keeps the low eight bits,
		// so bytes above 127 pass through unchanged.
		for (int i = 0, len = bytes.length; i < len; i++)
		{
			boolean escaped = true;
			switch (bytes[i])
			{
			case '(':
				b = '(';
				break;
			case ')':
				b = ')';
				break;
			case '\\':
				b = '\\';
				break;
			case '\r':
				b = 'r';
				break;
			case '\n':
				b = 'n';
				break;
			case '\t':
				b = 't';
				break;
			case '\b':
				b = 'b';
				break;
			case '\f':
				b = 'f';
				break;
			default:
				escaped = false;
				b = bytes[i];
			}
			if (escaped)
			{
				pstr.write('\\');
			}
			pstr.write(b);
		}
		return pstr.toByteArray();
	}

	/**
	 * Return how many bytes do write out for this object.
	 */
	public int getLength()
	{
		// Raw byte count or text char count plus 2 for the parentheses; escape backslashes are not
		// included.
		int ret = 0;
		if (raw != null)
		{
			ret = raw.length;
		}
		else if (text != null)
		{
			ret = text.length();
		}
		return ret + 2;
	}
}
