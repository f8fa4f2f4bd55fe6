/*
 * Keeps a fixed set of named time zones, each an id, an offset from UTC in minutes and an
 * abbreviation, and checks zones read from PDF arrays against them. The constants are gathered
 * into ZONES, from which an id-keyed map is rebuilt on every lookup; offsetOf, nameOf and
 * isKnownId answer from that map. parseZone uses all three to accept an array only when its offset
 * and name equal those of the known zone with the same id.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.pdfobject.PdfArray;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a time zone by identifier, name and offset.
 *
 * Note: this class defines constants for the most common timezones only. This list is
 * <em>not</em> complete.
 */
public class TimeZoneId extends TimeZoneInfo {

    /**Pacific Standard Time */
    public final static TimeZoneId PST = new TimeZoneId(2, -480, "PST");
    /** Pacific Daylight Time */
    public final static TimeZoneId PDT = new TimeZoneId(3, -420, "PDT");
    /** Mountain Standard Time */
    public final static TimeZoneId MST = new TimeZoneId(4, -420, "MST");
    /** Mountain Daylight Time */
    public final static TimeZoneId MDT = new TimeZoneId(5, -360, "MDT");
    /** Central Standard Time */
    public final static TimeZoneId CST = new TimeZoneId(6, -360, "CST");
    /** Central Daylight Time */
    public final static TimeZoneId CDT = new TimeZoneId(7, -300, "CDT");
    /** Eastern Standard Time */
    public final static TimeZoneId EST = new TimeZoneId(8, -300, "EST");
    /** Eastern Daylight Time */
    public final static TimeZoneId EDT = new TimeZoneId(9, -240, "EDT");
    /** Coordinated Universal Time */
    public final static TimeZoneId UTC = new TimeZoneId(10, 0, "UTC");
    /** Greenwich Mean Time */
    public final static TimeZoneId GMT = new TimeZoneId(11, 0, "GMT");
    /** Western European Time */
    public final static TimeZoneId WET = new TimeZoneId(12, 0, "WET");
    /** British summer time */
    public final static TimeZoneId BST = new TimeZoneId(13, 60, "BST");
    /** Irish Summer Time */
    public final static TimeZoneId IST = new TimeZoneId(14, 60, "IST");
    /** Western European Summer Time */
    public final static TimeZoneId WEST = new TimeZoneId(15, 60, "WEST");
    /** Central European Time */
    public final static TimeZoneId CET = new TimeZoneId(16, 60, "CET");
    /** Mitteleuropäische Zeit (German) */
    public final static TimeZoneId MEZ = new TimeZoneId(17, 60, "MEZ");
    /** Central European Summer Time */
    public final static TimeZoneId CEST = new TimeZoneId(18, 120, "CEST");
    /** Mitteleuropäische Sommerzeit (German) */
    public final static TimeZoneId MESZ = new TimeZoneId(19, 120, "MESZ");
    /** Eastern European Time */
    public final static TimeZoneId EET = new TimeZoneId(20, 120, "EET");
    /** Eastern European Summer Time */
    public final static TimeZoneId EEST = new TimeZoneId(21, 180, "EEST");
    /** Korean Standard Time */
    public final static TimeZoneId KST = new TimeZoneId(22, 540, "KST");
    /** JST Japan Standard Time */
    public final static TimeZoneId JST = new TimeZoneId(23, 540, "JST");

    /**
     * Private, so callers get instances only from the constants or from parseZone; offsets are
     * minutes east of UTC, for example KST is 540, nine hours ahead.
     */
    private TimeZoneId(int timeZoneId, int offset, String name) {
        super(timeZoneId, offset, name);
    }

    /**
     * Must stay below the constant declarations: static fields initialise in text order, so placed
     * above them it would hold nulls and buildIdMap would throw NullPointerException. Ids run from
     * 2 to 23, and id 1 is UtcOffsetZone.TYPE_OFFSET.
     */
    private static TimeZoneId[] ZONES = {
        PST,
        PDT,
        MST,
        MDT,
        CST,
        CDT,
        EST,
        EDT,
        UTC,
        GMT,
        WET,
        BST,
        IST,
        WEST,
        CET,
        MEZ,
        CEST,
        MESZ,
        EET,
        EEST,
        KST,
        JST,
    };

    /**
     * Built fresh on every call, so each lookup costs a full pass over ZONES; if two zones shared
     * an id, only the later one would stay in the map.
     */
    private static Map buildIdMap() {
        Map map = new HashMap();
        for (int i=0; i<ZONES.length; i++) {
            map.put(new Integer(ZONES[i].getId()), ZONES[i]);
        }
        return map;
    }

    /**
     * An unknown id throws IllegalArgumentException rather than giving a default; for example
     * offsetOf(6) returns -360, the CST offset.
     */
    static int offsetOf(int timeZoneId) {
        if (!isKnownId(timeZoneId)) {
            throw new IllegalArgumentException("unknown timeZoneId");
        }
        return ((TimeZoneId) buildIdMap().get(new Integer(timeZoneId))).getOffset();
    }

    static String nameOf(int timeZoneId) {
        if (!isKnownId(timeZoneId)) {
            throw new IllegalArgumentException("unknown timeZoneId");
        }
        return ((TimeZoneId) buildIdMap().get(new Integer(timeZoneId))).getName();
    }

    static boolean isKnownId(int timeZoneId) {
        return buildIdMap().get(new Integer(timeZoneId)) != null;
    }

    /**
     * Expects an array of at least three elements, id, offset in minutes and name bytes, and
     * ignores any further elements.
     */
    static TimeZoneId parseZone(PdfObject zoneArray) throws IOException, PdfParseException {
        final PdfArray array = zoneArray.getArray();

        if (array.size() < 3) {
            throw new PdfParseException("There are not enough elements in the TimeZoneInfo array.");
        }

        final int timeZoneId = array.get(0).getInt();
        final int offset = array.get(1).getInt();
        // The name bytes are decoded with the platform default charset before the comparison
        // below.
        final String name = new String(array.get(2).getBytes());

        if (!isKnownId(timeZoneId)) {
            throw new PdfParseException("illegal timezone id: " + timeZoneId);
        }
        // Example: [22, 600, "KST"] fails here with "(correct: 540)", while [22, 540, "JST"]
        // passes this test but fails the name check below.
        if (offset != offsetOf(timeZoneId)) {
            throw new PdfParseException("Incorrect timezone offset " +
                                           offset + " for timezone id " +
                                           timeZoneId + ". " + "(correct: " +
                                           offsetOf(timeZoneId) + ")");
        }
        if (!name.equals(nameOf(timeZoneId))) {
            throw new PdfParseException("Incorrect timezone name " +
                                           name + " for timezone id " +
                                           timeZoneId + ". " + "(correct: " +
                                           nameOf(timeZoneId) + ")");
        }

        // Returns a new instance rather than the matching constant, so an == test against a
        // constant such as KST is false.
        return new TimeZoneId(timeZoneId, offset, name);
    }

}
