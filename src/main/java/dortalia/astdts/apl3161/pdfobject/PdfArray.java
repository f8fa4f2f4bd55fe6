/*
 * Read-only view of a PDF array: indexed element access and element count.
 */
package dortalia.astdts.apl3161.pdfobject;

public interface PdfArray extends PdfObject {
    PdfObject get(int index) throws PdfParseException;

    int size();
}
