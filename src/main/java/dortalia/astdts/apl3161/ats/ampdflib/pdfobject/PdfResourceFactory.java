/*
 * Builds page resources for a PdfDocument through one shared instance: an RGB form field from
 * bitmap info, and a new ExtGState dictionary that is stored under an unused GS-numbered key in a
 * page's graphics-state resources and whose key is returned.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapFromInfo;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

import java.io.IOException;
import java.text.MessageFormat;

public class PdfResourceFactory {
    static PdfResourceFactory INSTANCE = new PdfResourceFactory();

    public static PdfResourceFactory getInstance() {
        return INSTANCE;
    }

    private PdfResourceFactory() {

    }

    public FormField createRgbColorSpace(
        PdfDocument document,
        int pageNumber1Based,
        BitmapFromInfo info) throws IOException, ApiException
    {
        // Passes the bitmap's bit count divided by three; for example 24 gives 8, and integer
        // division drops any remainder, so 32 gives 10.
        FormField result = new FormField(document, pageNumber1Based,
            info.getWidth(), info.getHeight(), info.getPixelData(),
            "DeviceRGB", info.getInfo().getBitCount() / 3);

        return result;
    }

    /**
     * create PDF ExtGState dictionary for graphics.
     */
    public String createGraphicsState(PdfDocument document, int pageIndex)
       throws IOException, ApiException
    {
        Dictionary extGState = document.getPage(pageIndex).getExtGStateResources();

        //find key in exist resources.
        MessageFormat form = new MessageFormat("GS{0}");
        int i=0;
        String key;
        // Tries GS0, GS1, and so on until a key is not in the existing resources; if GS0 and GS1
        // are taken, the key is GS2.
        do {
            key = form.format(new Object[]{new Integer(i++)});
        } while (extGState.containsKey(key));

        Dictionary entry = document.getXref().newDictionary(true);
        entry.putName("Type", "ExtGState");

        entry.putBoolean("SA", false);
        entry.putBoolean("OP", false);
        entry.putBoolean("op", false);
        entry.putInt("OPM", 0);
        entry.putName("BG2","Default");
        entry.putName("UCR2", "Default");
        entry.putName("TR2", "Default");
        entry.putName("HT", "Default");
        entry.putInt("CA", 1);
        entry.putInt("ca", 1);
        entry.putName("SMask", "None");
        entry.putBoolean("AIS", false);
        entry.putName("BM", "Normal");
        entry.putBoolean("TK", true);

        // Storing under the fresh key leaves existing graphics states untouched, and callers use
        // the returned name to refer to this entry.
        extGState.putObject(key, entry);
        return key;
    }
}
