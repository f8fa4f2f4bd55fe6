package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.EOFException;
import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;

/**
 * The abstract class for all types of object parsers.
 */
public abstract class ObjectParser {
	PdfObjectFactory document;

	/**
	 * Create new instance of ObjectParser class.
	 */
	public ObjectParser(PdfObjectFactory document) {
		this.document = document;
	}

	/**
	 * Returns owner of this object parser
	 * 
	 * @return document object factory of document
	 */
	public PdfObjectFactory getDocument() {
		return document;
	}

	/**
	 * Common method for all parsers.
	 * <p>
	 * Pauses the document cache, records the offset of the object, parses the
	 * body with the type-specific method and sets the offset on the result.
	 * 
	 * @param tokenizer
	 *            tokenizer object
	 * @param objectNumber
	 *            object unique ID.
	 * @param generation
	 *            file generation from which the object was originated.
	 * @return parsed object
	 * @throws IOException
	 *             invalid file structure or occurred I/O exception
	 * @throws ApiException
	 *             parse error.
	 */
	public final PdfObject parse(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ApiException {
		PdfObject result = null;
		// The cache stays paused for the whole body parse and is resumed only after the offset is
		// recorded.
		getDocument().setCachePaused(true);

		// get offset of the object
		long offset = tokenizer.getSource().getPosition();
		try {
			result = parseBody(tokenizer, objectNumber, generation);
		}
		catch (EOFException e) {
			throw new ParseApiException(551, new StringBuffer().append("object is not closed:").append(objectNumber)
					.append(" ").append(generation).append(" obj").toString(), e);
		}
		// set offset of the object
		if (result != null)
			result.setReadOffset(offset);

		getDocument().setCachePaused(false);
		return result;
	}

	/**
	 * Parses bytes and returns newly created object of type defined by the
	 * concrete implemented class.
	 * 
	 * @param tokenizer
	 *            tokenizer which the underlays byte stream holding object
	 *            definition
	 * @param objectNumber
	 *            ID of the object to parse
	 * @param generation
	 *            file generation from which the object was originated.
	 * @return Parsed object
	 * @throws IOException
	 *             IO Exception occurred.
	 * @throws ApiException
	 *             parsing error in bytes.
	 */
	public abstract PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ApiException;
}
