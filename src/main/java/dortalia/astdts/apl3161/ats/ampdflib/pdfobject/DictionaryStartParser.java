package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;

/**
 * The parser class for {@link Dictionary}. The opening "&lt;&lt;" has been
 * read already; a dictionary followed by the "stream" keyword is handed on to
 * a {@link StreamParser}.
 */
public class DictionaryStartParser extends ObjectParser {

	private static final byte[] DICTIONARY_END = ">>".getBytes();
	private static final byte[] STREAM_KEYWORD = "stream".getBytes();

	/**
	 * Creates new instance of DictionaryStartParser.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 */
	public DictionaryStartParser(PdfObjectFactory document) {
		super(document);
	}

	/**
	 * Parses the key value pairs up to "&gt;&gt;", then the stream if one
	 * follows.
	 * 
	 * @see ObjectParser#parseBody(Tokenizer, int, int)
	 */
	public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException,
			ApiException {
		PdfDictionary result = new PdfDictionary(getDocument(), objectNumber, generation);
		// Each pass reads one key and one value, so "<<>>" gives an empty dictionary. A key with
		// no value after it is read as the value on the next pass, which parses ">>" as an object.
		while (tokenizer.consumeEnd(DICTIONARY_END) == false) {
			PdfObject key = getDocument().parseObject(tokenizer, objectNumber, generation);
			// A key must be a name. For example "<< 1 2 >>" fails with 561, and the message
			// carries the numbers of the object being parsed.
			if (!(key instanceof PdfName)) {
				throw new ParseApiException(561, "bad dictionary key (" + objectNumber + " " + generation + " obj)");
			}
			PdfObject value = getDocument().parseObject(tokenizer, objectNumber, generation);
			// The entries get -1 -1 rather than the numbers passed down, which were only given for
			// parsing.
			key.setNumbers(-1, -1);
			value.setNumbers(-1, -1);
			result.putEntry((PdfName) key, value);
		}

		RandomAccessSource source = tokenizer.getSource();
		// This position is saved so that, when no "stream" keyword follows, the source is rewound
		// and the caller reads that token again.
		long position = source.getPosition();
		if (tokenizer.read() == Tokenizer.INVALID_TOKEN && tokenizer.consume(STREAM_KEYWORD)) {
			// the keyword is followed by CRLF or LF (a single CR is accepted too)
			int c = source.read();
			if (c == '\r') {
				long crPosition = source.getPosition();
				if (source.read() != '\n') {
					// A CR without an LF after it: the byte after the CR is put back as the first
					// byte of the stream data.
					source.seek(crPosition);
				}
			}
			else if (c != '\n' && c != -1) {
				// Any other byte belongs to the stream data, so the source steps back one byte.
				source.seek(source.getPosition() - 1);
			}
			StreamParser streamParser = new StreamParser(getDocument());
			streamParser.setStreamDict(result);
			return streamParser.parseBody(tokenizer, objectNumber, generation);
		}
		source.seek(position);
		return result;
	}
}
