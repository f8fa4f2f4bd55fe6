package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.ats.imprint.DateFormatter;
import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.IOException;
import java.util.TimeZone;

/**
 * Represents a time-zone offset.
 *
 */
public class UtcOffsetZone extends TimeZoneInfo {

    /**
     * This is written as the id of every offset zone, and parseOffset rejects any other id.
     */
    static final int TYPE_OFFSET = 1;

    /** The lowest possible timezone offset in minutes. */
    static final int MIN_MINUTES = -1439;
    /** The highest possible timezone offset in minutes. */
    static final int MAX_MINUTES = 1439;

    /** The lowest offset accepted by the public constructor. */
    static final int MIN_OFFSET = -720;
    /** The highest offset accepted by the public constructor. */
    static final int MAX_OFFSET = 840;

    /**
     * Creates an instance for this TimeZoneInfo with the JVM's default TimeZone.
     */
    public UtcOffsetZone() {
        // The raw offset leaves out daylight saving time. For example, 32400000 ms / 1000 / 60 =
        // 540 minutes.
        this(TimeZone.getDefault().getRawOffset() / 1000 / 60);
    }

    /**
     * Creates an instance for this TimeZoneInfo object for the
     * specified timezone offset (in minutes).
     *
     * @param medianTimeZoneOffset the timezone offset value to wrap
     */
    public UtcOffsetZone(int medianTimeZoneOffset) {
        this(medianTimeZoneOffset, true);
    }

    private UtcOffsetZone(int medianTimeZoneOffset, boolean doOffsetCheck) {
        // The name is formatted before the range check, because super must come first.
        super(TYPE_OFFSET, medianTimeZoneOffset,
                DateFormatter.formatTimeZoneOffset(medianTimeZoneOffset));
        // The public constructors allow only -720 to 840, that is -12 to +14 hours. Parsed offsets
        // skip this check and may reach ±1439.
        if (doOffsetCheck &&
                (MIN_OFFSET > medianTimeZoneOffset ||
                        medianTimeZoneOffset > MAX_OFFSET)) {
            throw new IllegalArgumentException(
                    "offsetMinutes is out of range (" + MIN_OFFSET + ", " +
                    MAX_OFFSET + ").");
        }
    }

    static UtcOffsetZone parseOffset(PdfObject zoneArray)
            throws IOException, PdfParseException {
        final PdfArray array = zoneArray.getArray();

        final int timeZoneId = array.get(0).getInt();
        final int offset     = array.get(1).getInt();
        final String name    = new String(array.get(2).getBytes());

        if (timeZoneId != TYPE_OFFSET) {
            throw new PdfParseException("illegal timezone id: " + timeZoneId);
        }
        if (!(MIN_MINUTES <= offset && offset <= MAX_MINUTES)) {
            throw new PdfParseException("Timezone offset must be in [" + MIN_MINUTES + ", " + MAX_MINUTES + "]" +
                                           " in TimeZoneInfo. " +
                                           "(actual: " + offset + ")");
        }
        String correctName = DateFormatter.formatTimeZoneOffset(offset);
        // The name must equal the formatter's text for the same offset, so a mismatched name is
        // rejected even when the offset is valid.
        if (!name.equals(correctName)) {
            throw new PdfParseException("Incorrect timezone name " +
                                           name + " for offset " +
                                           offset + ". " + "(correct: " +
                                           correctName + ")");
        }

        return new UtcOffsetZone(offset, false);
    }

}
