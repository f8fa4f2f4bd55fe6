package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;

/**
 * The parser class for {@link PdfStream}.
 */
public class StreamParser extends ObjectParser {
    /**
     * Must be set by setStreamDict before each parseBody. It is reset to null after a successful
     * parse, so one dictionary serves one stream.
     */
    private Dictionary streamDict = null;
    private final static byte[] ENDSTREAM = "endstream".getBytes();
    private final static byte[] CR_ENDSTREAM = "\rendstream".getBytes();
    private final static byte[] LF_ENDSTREAM = "\nendstream".getBytes();
    private final static byte[] CRLF_ENDSTREAM = "\r\nendstream".getBytes();

    /**
     * Creates new instance of StreamParser.
     * 
     * @param document
     *            PdfObjectFactory
     */
    public StreamParser(PdfObjectFactory document) {
	super(document);
    }

    /**
     * Parse PDF specific stream object from token stream.
     * 
     * @see ObjectParser#parseBody(Tokenizer, int, int)
     */
    public PdfObject parseBody(Tokenizer tokenizer, int objectNumber, int generation) throws IOException, ApiException {
	PdfObject obj = null;
	if (streamDict == null)
	    throw new IllegalStateException("stream dic was not set.");
	long streamStart = tokenizer.getSource().getPosition();
	// set stream length
	PdfInteger lengthInt = (PdfInteger) streamDict.get("Length");
	tokenizer.getSource().seek(streamStart);
	// set stream encryptor
	ObjectEncryptor encrObj = document.getEncryption();
	// The stream receives the source, the start offset and the length; the data bytes are not read
	// here.
	PdfStream stream = new PdfStream(getDocument(), objectNumber, generation, streamDict, encrObj, tokenizer
		.getSource(), streamStart, lengthInt.getValue());
	obj = stream;
	// Skips past the data: a start of 1000 with Length 50 checks for endstream at 1050.
	tokenizer.getSource().seek(streamStart + lengthInt.getValue());
	/*
	 * the data must be followed by the endstream keyword,
	 * otherwise the stream is rejected as invalid
	 */
	boolean isStreamParsed = false;
	// Accepts endstream directly or after one CR, LF or CRLF. Each failed try restores the
	// position, so every variant starts from the same offset.
	if (matchesBytes(tokenizer.getSource(), ENDSTREAM) || matchesBytes(tokenizer.getSource(), CR_ENDSTREAM)
		|| matchesBytes(tokenizer.getSource(), LF_ENDSTREAM) || matchesBytes(tokenizer.getSource(), CRLF_ENDSTREAM))
	    isStreamParsed = true;
	if (!isStreamParsed)
	    throw new ParseApiException(0, new StringBuffer().append("Invalid length of data in stream (")
		    .append(objectNumber).append(" ").append(generation).append(" obj). Its must be ")
		    .append(lengthInt.getValue()).append(".").toString());
	streamDict = null;
	return obj;
    }

    public void setStreamDict(Dictionary streamDict) {
	this.streamDict = streamDict;
    }

    /*
     * Checks whether the source continues with the given bytes; on a mismatch
     * the position is restored.
     */
    private static boolean matchesBytes(RandomAccessSource tokenizer, byte[] toMatch) throws IOException {
	// The position is restored only on a mismatch or exception. On a match the source stays just
	// past the matched bytes.
	long offset = tokenizer.getPosition();
	boolean result = false;
	try {
	    for (int i = 0; i < toMatch.length; i++) {
		int byt = tokenizer.read();
		// The byte is masked to 0..255 so it compares with the unsigned value from read.
		if (byt != (toMatch[i] & 0xFF)) {
		    return false;
		}
	    }
	    result = true;
	    return true;
	} finally {
	    if (!result) {
		tokenizer.seek(offset);
	    }
	}
    }
}
