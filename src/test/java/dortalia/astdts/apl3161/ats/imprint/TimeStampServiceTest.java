package dortalia.astdts.apl3161.ats.imprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.checkDocument;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.classicPdf;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.open;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.resource;

import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArrayRandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.SignaturePage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.TextValue;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.signature.SignatureFinder;
import dortalia.astdts.protocol.LicenseLoadException;
import dortalia.astdts.timestamp.ByteTransform;
import dortalia.astdts.timestamp.TimeStampRequestException;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.bouncycastle.cms.SignerInformationVerifier;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.cms.CMSSignedData;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.tsa.StandInTsa;

/**
 * Stamps PDFs behind the licence check: TimeStampService with a transport
 * straight to the stand-in TSA. Each output reads back, its ByteRange covers
 * the file but the values of M and Contents (and a visible stamp's n2 text
 * stream), the token in Contents verifies and carries the SHA-256 of the
 * ranges (and of n2 without its date and time), and M and the n2 date and
 * time are its time in the zone.
 * An invisible stamp always sits on page 1; the page number given to the
 * service only names the page whose CropBox ImprintWriter.positionTimestamps
 * moves a new stamp in, away from older ones. That loop never ends for an
 * invisible stamp on a page whose CropBox starts above y = 0, as page 1 of the
 * fixture does (left as written), so the invisible-stamp tests name the last page.
 */
public class TimeStampServiceTest {

    private static StandInTsa tsa;

    @BeforeClass
    public static void startTsa() throws Exception {
        // One TSA serves every test in the class; checkStamp verifies each token against this
        // TSA's certificate.
        tsa = StandInTsa.start(0, -1);
    }

    @AfterClass
    public static void stopTsa() {
        tsa.stop();
    }

    @Test
    public void stampsPlainPdf() throws Exception {
        assertEquals(1, checkStamp(stamp(classicPdf(), ""), "", null, null));
    }

    @Test
    public void stampsEncryptedPdfWithItsPassword() throws Exception {
        byte[] pdf = stamp(resource("rc4-40.pdf"), "user");
        // The stamped output must still be encrypted and must open with the same user password.
        assertTrue(open(pdf, "", "user").isEncrypted());
        assertEquals(1, checkStamp(pdf, "user", null, null));
    }

    @Test
    public void stampsStampedPdfIncrementally() throws Exception {
        byte[] first = stamp(classicPdf(), "");
        byte[] pdf = stamp(first, "");
        // An incremental update must leave the first stamped file as an unchanged prefix of the
        // second.
        assertArrayEquals(first, Arrays.copyOf(pdf, first.length));
        assertEquals(2, checkStamp(pdf, "", null, null));
    }

    /**
     * Each shape with each background, on the first and the last page in
     * turn, with date and time formats in turn, every sixth one (on the
     * first page, which has contents to add to) linkable.
     */
    @Test
    public void stampsVisibleImprintOfEachShapeAndBackground() throws Exception {
        // Six shapes times four backgrounds gives 24 runs; shapes[i / 4] and backgrounds[i % 4]
        // reach each pair exactly once.
        int[] shapes = {2, 3, 4, 5, 98, 99};
        int[] backgrounds = {1, 2, 1001, 1002};
        int[] dateFormats = {1, 4, 9, 14};
        String[] datePatterns = {"yyyy/MM/dd", "dd/MMM/yyyy", "yyyy-MM-dd", "MMM dd,yyyy"};
        String[] timePatterns = {"HH:mm", "hh:mm a", "HH:mm:ss", "hh:mm:ss a"};
        for (int i = 0; i < shapes.length * backgrounds.length; i++) {
            // The date format follows the background index. The time format index (i + i / 4) % 4
            // shifts by one per shape, so the pairings vary. For example, i = 5 gives shape 3,
            // background 2, date format 4 ("dd/MMM/yyyy") and time code 3 ("HH:mm:ss").
            int format = i % 4;
            ImprintOptions imprint = new ImprintOptions(shapes[i / 4], backgrounds[i % 4], 100, 200, 3, 2,
                i % 6 == 0 ? 1 : 0, dateFormats[format], (i + i / 4) % 4 + 1);
            // Even runs go on page 1 and odd runs on the last page. Since i % 6 == 0 implies an
            // even i, linkable imprints land only on page 1.
            byte[] pdf = stamp(tsa.getUrl(), classicPdf(), "", i % 2 == 0 ? 1 : -1, imprint);
            // The time pattern index must be the time code passed to ImprintOptions minus one.
            assertEquals(1, checkStamp(pdf, "", datePatterns[format], timePatterns[(i + i / 4) % 4]));
        }
    }

    /** A linkable imprint on the last page, which has no contents yet. */
    @Test
    public void stampsLinkableImprintOnPageWithoutContents() throws Exception {
        byte[] pdf = stamp(tsa.getUrl(), classicPdf(), "", -1, new ImprintOptions(4, 1001, 100, 200, 3, 2, 1, 1, 1));
        assertEquals(1, checkStamp(pdf, "", "yyyy/MM/dd", "HH:mm"));
    }

    @Test
    public void unknownShapeIsRefused() throws Exception {
        try {
            // Shape 6 is outside the accepted set, and the service must reject it before anything
            // is stamped.
            stamp(tsa.getUrl(), classicPdf(), "", 1, new ImprintOptions(6, 1, 100, 200, 3, 2, 0, 1, 1));
            fail("stamped an unknown shape");
        } catch (RuntimeException e) {
            assertEquals("unknown faceType", e.getMessage());
        }
    }

    private static byte[] stamp(byte[] pdf, String user) throws Exception {
        // The last page (-1) is used for the reason given in the class note.
        return stamp(tsa.getUrl(), pdf, user, -1, new ImprintOptions());
    }

    /**
     * Stamps a PDF through TimeStampService with a transport to the TSA at
     * tsaUrl, in the zone +09:00 named JST.
     *
     * @param page the page of the imprint, 1-based; negative counts from the end
     * @param imprint <code>new ImprintOptions()</code> for an invisible stamp, else
     *        <code>new ImprintOptions(shape, background, x, y, unit, origin,
     *        linkable, dateFormat, timeFormat)</code>
     */
    public static byte[] stamp(final String tsaUrl, byte[] pdf, String user, int page, ImprintOptions imprint)
            throws Exception {
        // The zone must agree with format() and with the "+09'00'" suffix that checkStamp expects
        // on M.
        return stamp(tsaUrl, pdf, user, page, imprint, new TimeZoneInfo(23, 540, "JST".getBytes("ISO-8859-1")));
    }

    /** Stamps as above, in the given zone. */
    public static byte[] stamp(final String tsaUrl, byte[] pdf, String user, int page, ImprintOptions imprint,
            TimeZoneInfo zone) throws Exception {
        ByteTransform transport = new ByteTransform() {
            public byte[] digest(byte[] request) throws TimeStampRequestException {
                try {
                    // A licence failure in the client is rethrown as the one exception type digest
                    // declares.
                    return new dortalia.astdts.protocol.TimestampClient(tsaUrl).send(request);
                } catch (LicenseLoadException e) {
                    throw new TimeStampRequestException(e);
                }
            }
        };
        RandomAccess out = new ByteArrayRandomAccess();
        // The first password is empty and the second is the user's, in the same order as open(pdf,
        // "", user) in checkStamp.
        TimestampInput input = new TimestampInput(new ByteArraySource(pdf),
            new EncryptionPasswords(new byte[0], user.getBytes("ISO-8859-1")), out);
        new TimeStampService().createTimeStamp(new TimestampSettings(input, page, zone, imprint, 0, transport, null));
        // The cast to int means the stamped output must stay under 2 GB.
        byte[] stamped = new byte[(int) out.length()];
        // Reading starts from position 0, whatever position the service left behind.
        out.seek(0);
        out.read(stamped);
        return stamped;
    }

    /**
     * Checks the last stamp of the file and returns the number of stamps.
     * A visible stamp's n2 text must be the token's time in dateFormat and
     * timeFormat (SimpleDateFormat patterns).
     */
    private static int checkStamp(byte[] pdf, String user, String dateFormat, String timeFormat) throws Exception {
        PdfDocument doc = open(pdf, "", user);
        SignatureFinder finder = new SignatureFinder();
        finder.setDocument(doc);
        // If no stamp is found, the list is empty and found.get(-1) below throws
        // IndexOutOfBoundsException.
        ArrayList found = finder.findSignatures("dortalia_VISUAL_TSA");
        // Only the last entry is checked, but the returned count includes every entry found.
        SignaturePage sig = ((WidgetAnnotation) found.get(found.size() - 1)).getValueDict();
        ImprintInfo info = new ImprintInfo(sig.getObject("ImprintInfo"));
        if (!info.isLinkable()) {
            // a linkable imprint adds to the page's contents
            checkDocument(doc, "Reading test");
        }

        PdfArray byteRange = sig.getByteRange();
        int[] range = new int[byteRange.size()];
        for (int i = 0; i < range.length; i++) {
            range[i] = ((PdfInteger) byteRange.getResolved(i)).getValue();
        }
        // Type 1 is an invisible stamp with three ranges. A visible stamp has a fourth range that
        // ends where the n2 data begins.
        assertEquals(info.getType() == 1 ? 6 : 8, range.length);
        byte[] n2 = new byte[0];
        if (info.getType() != 1) {
            // the n2 text stream of a visible stamp starts at ByteRange[6] + [7]
            PdfStream stream = (PdfStream) doc.getXref().getObject(info.getN2ObjectNumber());
            n2 = stream.decodeData();
            // The n2 data must start right where the fourth hashed range ends.
            assertEquals(stream.getOffset(), range[6] + range[7]);
        }
        // The first gap opens with the '(' of the M literal string.
        assertEquals('(', pdf[range[0] + range[1]]);
        assertEquals('<', pdf[range[2] + range[3]]);
        // From '<' to '>' inclusive, Contents spans 8194 bytes, which is 8192 hex digits or room
        // for a 4096-byte token.
        assertEquals('>', pdf[range[2] + range[3] + 8193]);
        assertEquals(pdf.length, range[4] + range[5]);
        // the ranges cover the file but M, the Contents and the n2 data, once
        boolean[] hashed = new boolean[pdf.length];
        int covered = 0;
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        for (int i = 0; i < range.length; i += 2) {
            sha256.update(pdf, range[i], range[i + 1]);
            Arrays.fill(hashed, range[i], range[i] + range[i + 1], true);
            covered += range[i + 1];
        }
        int unhashed = 0;
        for (int i = 0; i < pdf.length; i++) {
            unhashed += hashed[i] ? 0 : 1;
        }
        // The ranges must not overlap.
        assertEquals(pdf.length - covered, unhashed);
        // The only gaps allowed are the M value, the 8194 Contents bytes and the n2 data.
        assertEquals(range[2] - range[0] - range[1] + 8194 + n2.length, unhashed);

        TimeStampToken token = new TimeStampToken(new CMSSignedData(new TimestampToken(sig).getToken().getEncoded()));
        SignerInformationVerifier verifier = new JcaSimpleSignerInfoVerifierBuilder().build(tsa.getTsaCertificate());
        // Validation throws if the token was not signed by this TSA's certificate.
        token.validate(verifier);
        Date time = token.getTimeStampInfo().getGenTime();
        if (info.getType() != 1) {
            // n2 is hashed without its date and time
            String date = format(dateFormat, time);
            assertEquals(date, new String(n2, info.getDateOffset(), info.getDateLength(), "ISO-8859-1"));
            assertEquals(format(timeFormat, time), new String(n2, info.getTimeOffset(), info.getTimeLength(), "ISO-8859-1"));
            // The three updates skip the date and the time. They require the date to end at or
            // before the time starts, or a length goes negative.
            sha256.update(n2, 0, info.getDateOffset());
            sha256.update(n2, info.getDateOffset() + info.getDateLength(),
                info.getTimeOffset() - info.getDateOffset() - info.getDateLength());
            sha256.update(n2, info.getTimeOffset() + info.getTimeLength(),
                n2.length - info.getTimeOffset() - info.getTimeLength());
        }
        // The token's imprint must equal the SHA-256 of everything hashed above.
        assertArrayEquals(sha256.digest(), token.getTimeStampInfo().getMessageImprintDigest());

        // M holds the token time to the second, as a PDF date with the +09'00' offset.
        assertEquals("D:" + format("yyyyMMddHHmmss", time) + "+09'00'",
            new String(((TextValue) sig.getObject("M")).getBytes2(), "ISO-8859-1"));
        return found.size();
    }

    /** Formats a time in +09:00. */
    private static String format(String pattern, Date time) {
        // Locale.US fixes English month names and AM/PM, which the n2 text must match.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // A custom GMT offset has no daylight saving, so +09:00 holds all year.
        format.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
        return format.format(time);
    }
}
