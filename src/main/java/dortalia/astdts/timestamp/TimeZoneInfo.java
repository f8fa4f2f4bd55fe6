package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.IOException;

/**
 * Provides a generic way to encode time zone and difference from UTC.
 *
 * @see TimestampSignature
 */
public abstract class TimeZoneInfo {

    // Offset of the local time zone.
    private final int offset;

    // Name of local time zone.
    private final String name;

    // Id of time zone.
    private final int id;


    /**
     * Creates instance by using time zone parameters.
     *
     * @param offset Offset of the local time zone.
     *
     * @param name Name of current time zone where PDF file was signed.
     *
     * @param id Time zone id, or 1 when only the offset from UTC is known.
     *
     */
    TimeZoneInfo(int id, int offset, String name) {

        // Values are stored without checks. parse is where the array is validated.
        this.id = id;
        this.offset = offset;
        this.name = name;

    }


    /**
     * Gets offset of the local time zone.
     * @return offset of the local time zone.
     */
    public int getOffset() {

        return offset;

    }


    /**
     * Gets name of local time zone.
     * @return name of local time zone.
     */
    public String getName() {

        return name;

    }


    /**
     * Gets id of time zone.
     * @return id of time zone.
     */
    int getId() {

        return id;

    }


    /**
     * Parses a time-stamp information about local time zone and offset
     * from UTC.
     *
     * @param obj An arbitrary {@code PdfObject} holding a three-element
     *            TimeZoneInfo array.
     *
     * @return           Instance representing parsed parameter values.
     *
     * @throws IOException when IO stream read or write failed.
     *
     * @throws PdfParseException if obj is not an array of 3 elements or the
     *                           time zone id is unknown.
     */
    static TimeZoneInfo parse(PdfObject obj)
       throws IOException, PdfParseException {

        PdfArray tzInfoA = obj.getArray();

        // Exactly three elements are required. Any other length is rejected before the id is read.
        if (tzInfoA.size() == 3) {

            // The first element is the id, and it selects which format the other two elements
            // follow.
            int id = tzInfoA.get(0).getInt();


            // Id 1 carries only an offset from UTC. It is parsed by UtcOffsetZone, not TimeZoneId.
            if (id == 1) {

                // Parse time-zone information when only offset from UTC is known.
                return UtcOffsetZone.parseOffset(tzInfoA);

            } else if (!TimeZoneId.isKnownId(id)) {

                // Detected unknown time zone.
                String message =
                   "Detected unknown timezone id in the TimeZoneInfo array: " +
                   id;

                throw new PdfParseException(message);

            } else {

                // Parse time-zone information when time zone is known.
                return TimeZoneId.parseZone(tzInfoA);

            }

        } else {

            // Array has a wrong number of elements.
            throw new PdfParseException("TimeZoneInfo array must have " +
                "3 elements.");

        }

    }

}
