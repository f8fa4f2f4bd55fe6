/*
 * Turns epoch seconds into date or time text using one of a fixed set of numbered SimpleDateFormat
 * patterns and a fixed UTC offset, and renders a minute offset as a signed hours:minutes label.
 * formatDate and formatTime only map a number to a pattern and pass it to formatWithPattern.
 * formatWithPattern builds a fresh formatter on every call, so no formatter state is shared
 * between calls. Unknown pattern numbers and empty patterns raise IllegalArgumentException.
 */
package dortalia.astdts.apl3161.ats.imprint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateFormatter {

    /**
     * Converts seconds to milliseconds for Date and uses a SimpleTimeZone whose raw offset is the
     * given seconds times 1000, so the output reflects that fixed offset with no daylight rules.
     * Locale.US keeps month names and AM/PM markers in English. For example, 0 seconds with
     * pattern yyyy/MM/dd and offset 32400 gives 1970/01/01, while offset -3600 gives 1969/12/31.
     */
    private static String formatWithPattern(
        long timeInSeconds,
        String pattern,
        int timezoneOffsetSec) {

        if (pattern.length() <= 0) {
            throw new IllegalArgumentException("empty format");
        }

        Date date = new Date(timeInSeconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(new SimpleTimeZone(timezoneOffsetSec * 1000, ""));
        return sdf.format(date);
    }

    /**
     * 
     * @param timezoneOffsetMin Offset from UTC in minutes.
     * 
     */
    public static String formatTimeZoneOffset(int timezoneOffsetMin) {

        StringBuffer sb = new StringBuffer();

        int offsetSign = 0;
        // The sign is recorded first and the value made positive so that hours and minutes come
        // from the magnitude; for -330 this gives hours 5, minutes 30 and the text -05:30.
        if (timezoneOffsetMin < 0) {
            offsetSign = -1;
        } else if (timezoneOffsetMin > 0) {
            offsetSign = 1;
        } else {
            offsetSign = 0;
        }

        if (offsetSign < 0) {
            timezoneOffsetMin *= -1;
        }

        int hours = timezoneOffsetMin / 60;
        int minutes = timezoneOffsetMin % 60;

        // A zero offset is written as UTC rather than +00:00.
        if (offsetSign == 0) {
            sb.append("UTC");
        } else {
            if (offsetSign < 0) {
                sb.append('-');
            } else {
                sb.append('+');
            }
            // The 00 pattern pads each part to at least two digits, so an offset of 65 becomes
            // +01:05.
            DecimalFormat df = new DecimalFormat("00");
            sb.append(df.format(hours));
            sb.append(':');
            sb.append(df.format(minutes));
        }
        return sb.toString();
    }

    /**
     * @param timeInSeconds seconds since the epoch
     * @param dateFormatNumber number of the date pattern, 1 to 15
     * @param timezoneOffsetSec Offset from UTC in seconds.
     * 
     */
    public static String formatDate(
        long timeInSeconds,
        int dateFormatNumber,
        int timezoneOffsetSec) {

        String pattern = null;
        // Each number from 1 to 15 picks one pattern; MMM yields an abbreviated English month name
        // and MM a two-digit month.
        switch (dateFormatNumber) {
            case 1 :
                // YYYY/MM/DD 
                pattern = "yyyy/MM/dd";
                break;
            case 2 :
                // YYYY/MMM/DD 
                pattern = "yyyy/MMM/dd";
                break;
            case 3 :
                // MMM/DD/YYYY
                pattern = "MMM/dd/yyyy";
                break;
            case 4 :
                // DD/MMM/YYYY 
                pattern = "dd/MMM/yyyy";
                break;
            case 5 :
                // YYYY.MM.DD 
                pattern = "yyyy.MM.dd";
                break;
            case 6 :
                // YYYY.MMM.DD 
                pattern = "yyyy.MMM.dd";
                break;
            case 7 :
                // MMM.DD.YYYY 
                pattern = "MMM.dd.yyyy";
                break;
            case 8 :
                // DD.MMM.YYYY
                pattern = "dd.MMM.yyyy";
                break;
            case 9 :
                // YYYY-MM-DD 
                pattern = "yyyy-MM-dd";
                break;
            case 10 :
                // YYYY-MMM-DD 
                pattern = "yyyy-MMM-dd";
                break;
            case 11 :
                // MMM-DD-YYYY 
                pattern = "MMM-dd-yyyy";
                break;
            case 12 :
                // DD-MMM-YYYY 
                pattern = "dd-MMM-yyyy";
                break;
            case 13 :
                // YYYY MMM DD 
                pattern = "yyyy MMM dd";
                break;
            case 14 :
                // MMM DD,YYYY 
                pattern = "MMM dd,yyyy";
                break;
            case 15 :
                // DD MMM YYYY 
                pattern = "dd MMM yyyy";
                break;
            default :
                throw new IllegalArgumentException("Unknown date-format number.");
        }
        return formatWithPattern(timeInSeconds, pattern, timezoneOffsetSec);
    }

    /**
     * @param timeInSeconds seconds since the epoch
     * @param timeFormatNumber number of the time pattern, 1 to 4
     * @param timezoneOffsetSec Offset from UTC in seconds.
     * 
     */
    public static String formatTime(
        long timeInSeconds,
        int timeFormatNumber,
        int timezoneOffsetSec) {

        String pattern = null;
        // Patterns 2 and 4 use the 12-hour hh field with an a marker, so 13:05 renders as 01:05
        // PM, while 1 and 3 use the 24-hour HH field.
        switch (timeFormatNumber) {
            case 1 :
                // HH:MM 
                pattern = "HH:mm";
                break;
            case 2 :
                // HH:MM (AM/PM) 
                pattern = "hh:mm a";
                break;
            case 3 :
                // HH:MM:SS 
                pattern = "HH:mm:ss";
                break;
            case 4 :
                // HH:MM:SS (AM/PM) 
                pattern = "hh:mm:ss a";
                break;
            default :
                throw new IllegalArgumentException("Unknown time-format number.");
        }
        return formatWithPattern(timeInSeconds, pattern, timezoneOffsetSec);
    }
}
