package dortalia.astdts.apl3161.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

import java.io.IOException;

/**
 * A class that represents a PDF array.
 */
public class PdfArrayImpl extends PdfValue implements PdfArray {
    /**
     * Creates a new instance of this class using the specified PDF array.
     *
     * @param array the array
     */
    public PdfArrayImpl(dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray array) {
        // super must come first in a constructor, so the null check can only follow it.
        super(array);
        if (array == null) {
            throw new NullPointerException("array is null");
        }
    }

    /**
     * Returns the PDF value associated with the specified index.
     *
     * @param index the index of the PDF value in the array
     * @return the PDF value at the specified index
     * @throws PdfParseException upon failure to parse the underlying array
     */
    public PdfObject get(int index) throws PdfParseException {
        // Indices outside 0 to size()-1 are reported as PdfParseException and never reach the
        // underlying array.
        if (index < 0 || this.size() <= index) {
            throw new PdfParseException("insufficient elements in array");
        }

        try {
            // Each call builds a new PdfValue wrapper. Both library exceptions become
            // PdfParseException with the original kept as the cause.
            return new PdfValue(this.getArrayValue().getResolved(index));
        } catch (IOException ex) {
            throw new PdfParseException("Detected malformed PDF syntax: " + ex, ex);
        } catch (ApiException ex) {
            throw new PdfParseException("Detected malformed PDF syntax: " + ex, ex);
        }
    }

    /**
     * Returns the number of elements in this array.
     *
     * @return the number of elements in this array
     */
    public int size() {
        return this.getArrayValue().size();
    }

    /**
     * Returns the underlying PDF array.
     *
     * @return the PDF array
     */
    private dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray getArrayValue() {
        return (dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray) super.getValue();
    }
}
