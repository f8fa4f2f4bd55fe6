package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;

/**
 * The parser class for {@link PdfInteger}.
 */
public class NumberParser extends ObjectParser {

	/**
	 * Creates new instance of NumberParser.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 */
	public NumberParser(PdfObjectFactory document) {
		super(document);
	}

	/**
	 * Parses an integer from the token stream.
	 * 
	 * @see ObjectParser#parseBody(Tokenizer, int, int)
	 */
	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ParseApiException {
		// read() returns INVALID_TOKEN when it has read a regular token into buffer and length; a
		// delimiter comes back as its own char and is rejected here.
		if (tokenizer.read() != Tokenizer.INVALID_TOKEN) {
			throw new ParseApiException(562, "bad integer object");
		}
		try {
			return new PdfInteger(getDocument(), objectNumber, generation,
					parseInt(tokenizer.buffer, tokenizer.length));
		}
		catch (NumberFormatException e) {
			throw new ParseApiException(562, "bad integer object", e);
		}
	}

	/**
	 * Parses the first <code>len</code> bytes of <code>buf</code> as a signed
	 * decimal integer.
	 * 
	 * @param buf
	 *            the bytes of the token
	 * @param len
	 *            the length of the token
	 * @return the value
	 * @throws NumberFormatException
	 *             if the bytes are not an integer or do not fit into an int
	 */
	public static int parseInt(byte[] buf, int len) throws NumberFormatException {
		int i = 0;
		boolean negative = false;
		// At most one leading sign is taken. "+" or "-" alone fails below as "no digits".
		if (len > 0 && (buf[0] == '+' || buf[0] == '-')) {
			negative = (buf[0] == '-');
			i++;
		}
		if (i >= len) {
			throw new NumberFormatException("no digits");
		}
		// The value is kept in a long so that a digit past the int range is noticed before
		// anything overflows.
		long value = 0;
		for (; i < len; i++) {
			if (buf[i] < '0' || buf[i] > '9') {
				throw new NumberFormatException("not a digit: " + (char) buf[i]);
			}
			value = value * 10 + (buf[i] - '0');
			// The limit is Integer.MAX_VALUE + 1 = 2147483648, so "-2147483648"
			// (Integer.MIN_VALUE) still passes. It also keeps a very long token from overflowing
			// the long.
			if (value > Integer.MAX_VALUE + 1L) {
				throw new NumberFormatException("integer is too large");
			}
		}
		if (negative) {
			value = -value;
		}
		// This catches a positive 2147483648, which only becomes invalid once the sign is known.
		if (value > Integer.MAX_VALUE) {
			throw new NumberFormatException("integer is too large");
		}
		return (int) value;
	}
}
