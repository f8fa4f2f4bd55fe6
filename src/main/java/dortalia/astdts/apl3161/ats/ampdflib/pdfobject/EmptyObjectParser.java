package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;

/**
 * The parser class for {@link PdfReal}: numbers with a decimal point and
 * integers too large for an int.
 */
public class EmptyObjectParser extends ObjectParser {

	/**
	 * Creates new instance of EmptyObjectParser.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 */
	public EmptyObjectParser(PdfObjectFactory document) {
		super(document);
	}

	/**
	 * Parses a real number from the token stream.
	 * 
	 * @see ObjectParser#parseBody(Tokenizer, int, int)
	 */
	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ParseApiException {
		if (tokenizer.read() != Tokenizer.INVALID_TOKEN) {
			throw new ParseApiException(563, "bad real object");
		}
		// ISO-8859-1 maps each byte to one char, so the digits, sign and point come through
		// unchanged whatever the platform charset is.
		String text = new String(tokenizer.buffer, 0, tokenizer.length, "ISO-8859-1");
		try {
			return new PdfReal(getDocument(), objectNumber, generation, text);
		}
		catch (NumberFormatException e) {
			// A constructor failure is reported with the same code as a wrong token kind, and the
			// text is added to the message.
			throw new ParseApiException(563, "bad real object: " + text, e);
		}
	}
}
