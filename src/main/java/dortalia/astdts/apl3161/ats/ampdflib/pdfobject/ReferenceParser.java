package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;

/**
 * The parser class for {@link IndirectObject}: "n g R".
 */
public class ReferenceParser extends ObjectParser {

	private static final byte[] REF_KEYWORD = "R".getBytes();

	/**
	 * Creates new instance of ReferenceParser.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 */
	public ReferenceParser(PdfObjectFactory document) {
		super(document);
	}

	/**
	 * Parses an indirect reference from the token stream.
	 * 
	 * @see ObjectParser#parseBody(Tokenizer, int, int)
	 */
	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ParseApiException {
		try {
			// Three regular tokens are expected, in this order: number, generation, "R". For
			// example "12 0 R" gives refNumber 12 and refGeneration 0.
			if (tokenizer.read() == Tokenizer.INVALID_TOKEN) {
				int refNumber = NumberParser.parseInt(tokenizer.buffer, tokenizer.length);
				if (tokenizer.read() == Tokenizer.INVALID_TOKEN) {
					int refGeneration = NumberParser.parseInt(tokenizer.buffer, tokenizer.length);
					if (tokenizer.read() == Tokenizer.INVALID_TOKEN && tokenizer.consume(REF_KEYWORD)) {
						// The reference itself carries the numbers of the containing object;
						// refNumber and refGeneration name the target.
						return new IndirectObject(getDocument(), objectNumber, generation, refNumber, refGeneration);
					}
				}
			}
		}
		catch (NumberFormatException e) {
			throw new ParseApiException(564, "bad indirect reference", e);
		}
		// Reached when a token is a delimiter or the third one is not "R".
		throw new ParseApiException(564, "bad indirect reference");
	}
}
