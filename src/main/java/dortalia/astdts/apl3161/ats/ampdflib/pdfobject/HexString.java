package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

/**
 * PDF object for hexadecimal string. Hexadecimal-form strings are enclosed in
 * angle brackets and each byte value is represented by a pair of digits from
 * hex (0123456789ABCDEF).
 */
public class HexString extends TextValue {
	/**
	 * value holds the digits exactly as given, odd length included. bytes holds the decoded form
	 * and stays null while the text is empty.
	 */
	String value;
	byte[] bytes = null;

	/*
	 * Creates new instance of HexString.
	 */
	protected HexString(PdfObjectFactory document, int objNo, int gen) {
		super(document, objNo, gen);
	}

	/**
	 * Creates new instance of HexString.
	 * 
	 * @param document
	 *            document partition
	 * @param objNo
	 *            unique ID
	 * @param gen
	 *            generation
	 * @param str
	 *            string contained in hex values
	 * @throws ParseApiException
	 *             string is not in right hex format.
	 */
	protected HexString(PdfObjectFactory document, int objNo, int gen, String str) throws ParseApiException {
		super(document, objNo, gen);
		setValue(str);
	}

	/**
	 * Deep HexString object cloning.
	 */
	public Object clone() {
		// The clone decodes its own array from the text through setValue, so it never shares the
		// bytes of this object.
		HexString clone = (HexString) getDocument().createObject(PdfObject.TYPE_HEX_STRING, isIndirectObject());
		clone.setValue(this.getText());
		return clone;
	}

	/**
	 * Updates the hex string value and realigns bytes according to it.
	 * 
	 * @throws IllegalArgumentException
	 *             string that was passed as parameter is not valid hex string.
	 */
	public void setValue(String str) {
		// value is replaced before the digits are checked, so a rejected string still leaves value
		// changed while bytes keeps its old content.
		value = str;
		int len = str.length();
		// An odd digit count is padded with a trailing '0': "ABC" decodes to 0xAB, 0xC0. value
		// keeps the unpadded text.
		if (len % 2 != 0) {
			str += '0';
			len++;
		}
		int hLen = len / 2;
		// For an empty string no array is allocated, so bytes keeps whatever it held before.
		if (hLen > 0) {
			bytes = new byte[hLen];
			for (int i = 0; i < hLen; i++) {
				char c = str.charAt(i * 2);
				int num;
				if (c >= '0' && c <= '9') {
					num = c - '0';
				} else if (c >= 'A' && c <= 'F') {
					num = c - 'A' + 10;
				} else if (c >= 'a' && c <= 'f') {
					num = c - 'a' + 10;
				} else {
					// Whitespace is rejected here too; only 0-9, A-F and a-f are accepted.
					throw new IllegalArgumentException("bad hex string");
				}
				c = str.charAt(i * 2 + 1);
				int num2;
				if (c >= '0' && c <= '9') {
					num2 = c - '0';
				} else if (c >= 'A' && c <= 'F') {
					num2 = c - 'A' + 10;
				} else if (c >= 'a' && c <= 'f') {
					num2 = c - 'a' + 10;
				} else {
					throw new IllegalArgumentException("bad hex string");
				}
				// The high digit comes first: "7F" gives 7 * 16 + 15 = 127, and "FF" gives 255,
				// which the cast stores as -1.
				bytes[i] = (byte) (num * 16 + num2);
			}
		}
		this.registerIndirect();
	}

	/**
	 * Returns the hex digits of this string.
	 * 
	 * @return hex digits.
	 */
	public String getText() {
		return value;
	}

	/**
	 * Returns the bytes decoded from the hex digits.
	 */
	public byte[] getBytes2() {
		return bytes;
	}

	/**
	 * Returns correct PDF object type.
	 * 
	 * @see PdfObject#getType()
	 */
	public int getType() {
		return 6;
	}

	/**
	 * Returns convenient PDF string holding the encrypted content
	 */
	public String toEncryptedString(ObjectEncryptor encripData) {
		// The decoded bytes are encrypted under this object's number and generation, then turned
		// back into hex digits.
		byte[] content = encripData.encryptData(objectNumber, generation, getBytes2());
		String val = ByteUtils.toHex(content);
		return val;
	}

	/**
	 * Write the object into byte stream.
	 * 
	 * @see PdfObject#write(ByteOutput, ObjectEncryptor, ObjectState)
	 */
	public void write(ByteOutput out, ObjectEncryptor encripData, ObjectState os) throws IOException {

		out.write('<');
		String toWrite = this.value;
		// closed objects and the object recorded in the state are written as they are
		if (encripData != null && !os.isClosed() && objectNumber != os.getObjectNumber()) {
			toWrite = toEncryptedString(encripData);
		}
		out.write(toWrite.getBytes());
		out.write('>');
	}

	/**
	 * Returns correct length of the object.
	 * 
	 * @see PdfObject#getLength()
	 */
	public int getLength() {
		// This counts the two brackets plus the stored plain digits, so "ABC" gives 5. The
		// encrypted form is not measured.
		int len = 2; // < >
		if (value != null)
			len += value.length();
		return len;
	}
}
