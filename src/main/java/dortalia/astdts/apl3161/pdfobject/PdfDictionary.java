/*
 * Read-only view of a PDF dictionary that looks up values by key.
 */
package dortalia.astdts.apl3161.pdfobject;

public interface PdfDictionary extends PdfObject {
    PdfObject get(String key) throws PdfParseException;
}
