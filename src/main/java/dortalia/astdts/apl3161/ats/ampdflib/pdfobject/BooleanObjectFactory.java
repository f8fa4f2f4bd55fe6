package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import java.io.IOException;

/**
 * Factory for boolean objects
 */
public class BooleanObjectFactory extends ObjectParser
{
	/**
	 * Keyword for true boolean values
	 */
	private final static byte[] TRUE_BYTES = "true".getBytes();
	/**
	 * Keyword for false boolean values
	 */
	private final static byte[] FALSE_BYTES = "false".getBytes();

	/**
	 * Constructs the BooleanObjectFactory
	 * @param fact the owning factory
	 */
	public BooleanObjectFactory(PdfObjectFactory fact)
	{
		super(fact);
	}

	/**
	 * Parses the boolean out of the stream.
	 */
	public PdfObject parseBody(Tokenizer tokenizer, int ref, int gen) throws IOException, ParseApiException
	{
		// The body must start with the token the tokenizer reports as -2; anything else is
		// rejected before either keyword is tried.
		if (tokenizer.read() != -2)
			throw new ParseApiException(565, "bad bool object");

		boolean val;
		// TRUE_BYTES is tried first, and input matching neither keyword is rejected with the same
		// error as a bad leading token.
		if (tokenizer.consume(TRUE_BYTES))
			val = true;
		else if (tokenizer.consume(FALSE_BYTES))
			val = false;
		else
			throw new ParseApiException(565, "bad bool object");

		return new PdfBoolean(document, ref, gen, val);
	}
}
