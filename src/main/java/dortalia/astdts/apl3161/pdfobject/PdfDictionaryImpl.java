package dortalia.astdts.apl3161.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;

import java.io.IOException;

/**
 * A class that represents a PDF dictionary.
 */
public class PdfDictionaryImpl extends PdfValue implements PdfDictionary {
    /**
     * Creates a new instance of this class using the specified PDF dictionary.
     *
     * @param dictionary the dictionary
     */
    public PdfDictionaryImpl(Dictionary dictionary) {
        // super must come first in a constructor, so the null check can only follow it.
        super(dictionary);
        if (dictionary == null) {
            throw new NullPointerException("dictionary is null");
        }
    }

    /**
     * Returns the child value associated with the specified key.
     *
     * @param key the key
     * @return the PDF value associated with the key
     * @throws PdfParseException upon failure to parse the underlying PDF dictionary
     */
    public PdfObject get(String key) throws PdfParseException {
        try {
            // Whatever the dictionary returns is wrapped unchecked; isNull() on the result tells a
            // null or NullObject value apart.
            return new PdfValue(this.getDictionaryValue().get(key));
        } catch (IOException ex) {
            throw new PdfParseException("Detected malformed PDF syntax: " + ex, ex);
        } catch (ApiException ex) {
            throw new PdfParseException("Detected malformed PDF syntax: " + ex, ex);
        }
    }

    /**
     * Returns the underlying PDF dictionary.
     *
     * @return the PDF dictionary
     */
    private Dictionary getDictionaryValue() {
        return (Dictionary) super.getValue();
    }

    /**
     * Delegates to PdfValue.release(), which clears the wrapped dictionary's parent link.
     */
    public void release() {
    	super.release();
    }
}
