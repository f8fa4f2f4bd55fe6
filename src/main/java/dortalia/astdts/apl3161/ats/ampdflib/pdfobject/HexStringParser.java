package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;

/**
 * The parser class for {@link HexString}.
 */
public class HexStringParser extends ObjectParser {
	/**
	 * Creates new instance of HexStringParser.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 */
	public HexStringParser(PdfObjectFactory document) {
		super(document);
	}

	/**
	 * Parse Hex string from token stream and returns HexString. If document is
	 * encrypted, this method decode and sets value of the hex string.
	 * 
	 * @param tokenizer
	 *            tokenizer which the underlays byte stream holding the stream
	 * @param objectNumber
	 *            ID of the hex string
	 * @param generation
	 *            file generation from which the hex string was originated.
	 * @return Parsed hex string
	 * @throws IOException
	 *             IO Exception occurred.
	 * @throws ParseApiException
	 *             parsing error in byte order.
	 */
	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ParseApiException {
		// Digits are collected up to '>'. Whitespace between them is skipped, and any other byte
		// fails with error 506.
		StringBuffer strBuf = new StringBuffer();
		RandomAccessSource byteSource = tokenizer.getSource();
		while (true) {
			int i = byteSource.read();
			char c = (char) i;
			if (((c < '0') || (c > '9'))
					&& ((c < 'A') || (c > 'F'))
					&& ((c < 'a') || (c > 'f'))) {

				if (c == '>') {
					// Padding here makes the stored text even as well, so the digits and the
					// decoded bytes match in length.
					if (strBuf.length() % 2 != 0)
						strBuf.append('0');

					HexString hexStr = new HexString(getDocument(), objectNumber, generation, strBuf.toString());
					// if document is encrypted
					if (document.isEncrypted() && objectNumber != -1) {
						String hexValue = hexStr.toEncryptedString(document.getEncryption());
						hexStr.setValue(hexValue);
					}
					return hexStr;
				}
				else {
					if (!ByteUtils.isWhitespace((char) i))
						throw new ParseApiException(506, "bad hex string");
				}
			}
			else
				strBuf.append((char) i);
		}
	}
}
