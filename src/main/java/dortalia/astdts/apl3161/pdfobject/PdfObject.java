/*
 * Common view of a PDF value: typed accessors that may throw PdfParseException, a null test and a
 * release call.
 */
package dortalia.astdts.apl3161.pdfobject;

public interface PdfObject {
    int getInt() throws PdfParseException;

    byte[] getBytes() throws PdfParseException;

    String getString() throws PdfParseException;

    PdfArray getArray() throws PdfParseException;

    PdfDictionary getDictionary() throws PdfParseException;

    boolean isNull();

    void release();
}
