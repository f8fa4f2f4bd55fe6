/*
 * Builds PDF objects from text with value and passes arrays of the form [id offset name] to
 * TimeZoneInfo.parse. Id 23 with 540 and JST yields TimeZoneId, and id 1 yields UtcOffsetZone. A
 * wrong length, an unknown id, or an offset or name that disagrees with the id raises
 * PdfParseException. It also checks that LiteralStringParser reads a literal string body up to its
 * balanced closing parenthesis, unescaping as it goes, and throws EOFException when the body is
 * cut off.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;

import org.junit.Test;

import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.LiteralStringParser;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObjectFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Tokenizer;
import dortalia.astdts.apl3161.pdfobject.PdfObject;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;
import dortalia.astdts.apl3161.pdfobject.PdfValue;

/** Entries of the time-stamp signature dictionary read by the lister and the validator. */
public class SignatureDictionaryTest {

    @Test
    public void timeZoneInfoIsAKnownZoneOrAnOffset() throws Exception {
        TimeZoneInfo zone = TimeZoneInfo.parse(value("[23 540 (JST)]"));
        assertSame(TimeZoneId.class, zone.getClass());
        assertEquals(540, zone.getOffset());
        assertEquals("JST", zone.getName());

        // The offset -330 minutes is -5 h 30 min, which agrees with the name -05:30.
        zone = TimeZoneInfo.parse(value("[1 -330 (-05:30)]"));
        assertSame(UtcOffsetZone.class, zone.getClass());
        assertEquals(-330, zone.getOffset());
        // parsed offsets may lie beyond the range a stamper accepts
        assertEquals(1000, TimeZoneInfo.parse(value("[1 1000 (+16:40)]")).getOffset());
    }

    @Test
    public void inconsistentTimeZoneInfoIsRefused() throws Exception {
        // Only two elements, so the array length check refuses it before the id is looked at.
        assertRefused("[23 540]", "3 elements");
        assertRefused("[99 540 (JST)]", "unknown timezone id");
        // Id 23 fixes the offset at 540, so 600 is refused even though the name matches.
        assertRefused("[23 600 (JST)]", "Incorrect timezone offset 600");
        assertRefused("[23 540 (KST)]", "Incorrect timezone name KST");
        // 1440 is 24 × 60, one past the largest accepted offset.
        assertRefused("[1 1440 (+24:00)]", "Timezone offset must be in [-1439, 1439]");
        // 60 minutes is +01:00, so the name +02:00 does not agree with the offset.
        assertRefused("[1 60 (+02:00)]", "Incorrect timezone name +02:00");
        try {
            // 841 is one minute past 14 × 60.
            new UtcOffsetZone(841);
            fail("offset beyond +14:00 accepted");
        } catch (IllegalArgumentException e) {
            // the stamper's range is [-720, 840]
        }
    }

    /** The validator reads the M date after its opening parenthesis; the string must end inside the area. */
    @Test
    public void literalStringBodyEndsAtItsClosingParenthesis() throws Exception {
        // The area starts after M's opening parenthesis. "(a" opens a nested pair, \) is an
        // escaped ')', the next ")" closes the nested pair, \051 is the octal escape for ')', and
        // the final ")" ends the string, leaving the padding spaces unread.
        ByteArraySource area = new ByteArraySource("D:2024(a\\)b)\\051)   ".getBytes("ISO-8859-1"));
        assertArrayEquals("D:2024(a)b))".getBytes("ISO-8859-1"), LiteralStringParser.readLiteralStringBytes(area));
        // The parser stops right after the closing parenthesis, so the next byte is the first
        // padding space.
        assertEquals(' ', area.read());
        try {
            // The last "(" opens a nested level that never closes, so the input runs out before
            // the string ends.
            LiteralStringParser.readLiteralStringBytes(new ByteArraySource("D:20240101(".getBytes("ISO-8859-1")));
            fail("a cut-off string was read");
        } catch (EOFException e) {
            // the hashed range begins inside M
        }
    }

    private static void assertRefused(String array, String message) throws Exception {
        try {
            TimeZoneInfo.parse(value(array));
            fail(array + " accepted");
        } catch (PdfParseException e) {
            // A substring check, so each expected message only needs to name the failing part.
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    /** A PDF object parsed from its text. */
    static PdfObject value(String text) throws Exception {
        ByteArraySource source = new ByteArraySource(text.getBytes("ISO-8859-1"));
        // Parses exactly one object from the start of the text and wraps it as a PdfValue for
        // TimeZoneInfo.parse.
        return new PdfValue(new PdfObjectFactory(source, false).parseObject(new Tokenizer(source), -1, 0));
    }
}
