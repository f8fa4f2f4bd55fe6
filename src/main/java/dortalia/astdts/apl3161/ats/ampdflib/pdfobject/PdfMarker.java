package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

/**
 * Marker interface.
 */
public interface PdfMarker
{

}
