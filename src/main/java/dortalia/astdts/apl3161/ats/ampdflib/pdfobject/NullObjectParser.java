/*
 * Reads the token for a PDF null and returns a NullObject carrying the given numbers; any other
 * input raises ParseApiException.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;

public class NullObjectParser extends ObjectParser {
	
	private final static byte[] NULL_BYTES = "null".getBytes();
	
	public NullObjectParser(PdfObjectFactory document) {
		super(document);
	}

	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException, ParseApiException {
		
		// 現在のトークンが "null" であるかを確認する
		if (tokenizer.read() == -2
			&&
			tokenizer.consume(NULL_BYTES)) {
			// Reached only when read returns -2 and consume accepts the four bytes of "null".
			return new NullObject(getDocument(), objectNumber, generation);
		} else {
			throw new ParseApiException(566,"bad null object");
		}
	}

}
