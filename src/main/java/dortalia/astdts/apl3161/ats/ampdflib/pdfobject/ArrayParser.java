/*
 * Parses a PDF array body by asking getDocument() to parse one element at a time until the closing
 * bracket is consumed. Caching stays paused meanwhile.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

public class ArrayParser extends ObjectParser {

    private static final byte[] ARRAY_END = "]".getBytes();

    public ArrayParser(PdfObjectFactory context) {
        super(context);
    }


    public PdfObject parseBody(Tokenizer tokenizer, int objNum, int generation) throws IOException, ApiException {

        // caching is paused while the array elements are parsed
        getDocument().setCachePaused(true);

        PdfArray result = new PdfArray(getDocument(), objNum, generation);
        while (tokenizer.consumeEnd(ARRAY_END) == false) {
            PdfObject data1 = getDocument().parseObject(tokenizer, objNum, generation);
            // Elements get numbers -1, -1 and are stored inside the array as direct objects, not
            // as indirect ones.
            data1.setNumbers(-1, -1);

            result.add(data1);
        }

        getDocument().setCachePaused(false);

        return result;
    }
}
