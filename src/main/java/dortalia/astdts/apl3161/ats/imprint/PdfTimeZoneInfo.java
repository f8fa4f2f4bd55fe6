/*
 * Reads a time-zone record from a PDF object, which is an array, possibly behind an indirect
 * reference, whose first three elements are an integer offset, integer flags and a text name. The
 * constructor checks the array's type and size, then resolves and type-checks each element on its
 * own, so any element may itself be indirect. All three values are set once at construction and
 * only read afterwards through the getters.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IndirectObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.TextValue;

import java.io.IOException;

public class PdfTimeZoneInfo {
    private int zoneOffset;
    private int zoneFlags;
    private String zoneName;

    public PdfTimeZoneInfo(PdfObject value)
            throws IOException, ApiException {
        if (value instanceof IndirectObject)
            value = ((IndirectObject)value).resolve();
        if (!(value instanceof PdfArray))
            throw new ApiException("TimeZoneInfo must be array object.");

        PdfArray arr = (PdfArray)value;
        // Fewer than three elements is an error, but extra elements past index 2 are accepted and
        // ignored.
        if (arr.size() < 3)
            throw new ApiException("The number of TimeZoneInfo's elements: " + arr.size());

        // The positions are fixed; for example [60 0 (X)] gives offset 60, flags 0 and name "X".
        zoneOffset = parseInt(arr.get(0));
        zoneFlags = parseInt(arr.get(1));
        zoneName = parseString(arr.get(2));
    }

    private static int parseInt(PdfObject value)
            throws IOException, ApiException {
        if (value instanceof IndirectObject)
            value = ((IndirectObject)value).resolve();
        // Any other type, such as a real or null object, throws ApiException naming the object
        // found.
        if (!(value instanceof PdfInteger))
            throw new ApiException("Unexpected object in TimeZoneInfo. (" + value + ")");
        return ((PdfInteger)value).getValue();
    }

    private static String parseString(PdfObject value)
            throws IOException, ApiException {
        if (value instanceof IndirectObject)
            value = ((IndirectObject)value).resolve();
        if (!(value instanceof TextValue))
            throw new ApiException("Unexpected object in TimeZoneInfo. (" + value + ")");
        return ((TextValue)value).getText();
    }

    public int getZoneOffset() {
        return zoneOffset;
    }

    public int getZoneFlags() {
        return zoneFlags;
    }

    public String getZoneName() {
        return zoneName;
    }
}
