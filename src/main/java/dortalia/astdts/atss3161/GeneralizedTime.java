/*
 * Holds a timestamp text of fourteen digits, optionally followed by a dot and a fraction, and
 * checks its shape when constructed. The constructor also builds a normalized copy with exactly
 * three fraction digits, which toDate parses as UTC, while toUtcString keeps the original text.
 */
package dortalia.astdts.atss3161;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GeneralizedTime {
    private String timeText;
    private String fractionalTime;

    GeneralizedTime(String time) throws ParseException {
        // Fourteen characters cover year through second; the digits themselves are not checked
        // here, so bad digits only show up later as a null from toDate.
        if (time.length() < 14) {
            throw new ParseException("generalizedTime format error", 0);
        }
        int i = time.indexOf('.');
        if (i > 0) {
            if (i != 14) {
                throw new ParseException("generalizedTime format error", 0);
            } else if (time.substring(i + 1).length() <= 0) {
                throw new ParseException("generalizedTime format error", 0);
            }
            // Keeps at most 18 characters, which are the 14 date digits, the dot and three
            // fraction digits; "20240101120000.123456" becomes "20240101120000.123".
            fractionalTime = time.substring(0, time.length() > 18? 18 : time.length());
            // pad the fraction to three digits
            while (fractionalTime.length() < 18) {
                fractionalTime = new StringBuffer().append(fractionalTime).append("0").toString();
            }
        } else if (time.length() != 14) {
            throw new ParseException("generalizedTime format error", 0);
        } else {
            // An input of exactly 14 characters, such as "20240101120000", becomes
            // "20240101120000.000", so one parse pattern fits both cases.
            fractionalTime = new StringBuffer().append(time).append(".000").toString();
        }
        timeText = time;
    }

    public String toUtcString() {
        return new StringBuffer().append(timeText).append("Z").toString();
    }

    public Date toDate() {
        if (timeText == null) {
            return null;
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
            df.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            // Parses the normalized copy rather than timeText, so a longer fraction never reaches
            // the three-digit pattern; a parse failure returns null instead of throwing.
            return df.parse(fractionalTime);
        } catch (ParseException ex) {
            return null;
        }
    }
}
