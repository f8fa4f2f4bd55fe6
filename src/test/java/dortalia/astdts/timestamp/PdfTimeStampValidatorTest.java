/*
 * Stamps three PDFs once per class with TimeStampServiceTest.stamp against a TSA started by
 * StandInTsa: one invisible stamp in JST, the same file stamped again with a visible imprint at
 * offset -330, and an RC4-encrypted file. Tests list the stamps through PdfDocument and check that
 * PdfTimeStampValidator accepts the files. The validator gets a TimeStampTokenValidator that
 * trusts only the TSA's CA certificate and reads a CRL written to a fresh folder. Helpers change a
 * byte inside or outside the hashed ByteRange or append an incremental update. assertRefused
 * checks the exact exception class and the start of its message.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509CRL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArrayRandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfWriter;
import dortalia.astdts.apl3161.ats.imprint.ImprintOptions;
import dortalia.astdts.apl3161.ats.imprint.TimeStampServiceTest;
import dortalia.astdts.apl3161.ats.imprint.TimeZoneInfo;
import standin.tsa.StandInTsa;

/**
 * Lists and validates the time-stamps of PDFs stamped behind the licence check
 * (TimeStampService with a transport to the stand-in TSA).
 */
public class PdfTimeStampValidatorTest {

    /**
     * Started in stampPdfs and stopped in stop; every test's files and CRLs come from this one
     * TSA.
     */
    private static StandInTsa tsa;
    /** Stamped invisibly in JST. */
    private static byte[] invisible;
    /** {@link #invisible} stamped again with a visible imprint on the last page, with an offset of -05:30. */
    private static byte[] twice;
    /** An RC4-encrypted PDF stamped with its user password "user". */
    private static byte[] encrypted;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void stampPdfs() throws Exception {
        tsa = StandInTsa.start(0, -1);
        // Zone id 23 with offset 540 minutes, that is +9 hours, named JST; the -1 page argument
        // stamps the last page, as the stamp helper's comment states.
        invisible = stamp(tsa, PdfDocumentParserTest.classicPdf(), "", 23, 540, "JST");
        // The ImprintOptions values come back in listerReturnsEachStampWithTokenZoneAndImprint as
        // x 100, y 200, unit 3, origin 2, shape 2, background 1, date format 5 and time format 2.
        // Zone id 1 carries the offset -330 minutes, that is -5 h 30 min, which is why its name is
        // -05:30.
        twice = TimeStampServiceTest.stamp(tsa.getUrl(), invisible, "", -1, new ImprintOptions(2, 1, 100, 200, 3, 2, 0, 5, 2),
            new TimeZoneInfo(1, -330, "-05:30".getBytes("ISO-8859-1")));
        encrypted = stamp(tsa, PdfDocumentParserTest.resource("rc4-40.pdf"), "user", 23, 540, "JST");
    }

    @AfterClass
    public static void stop() {
        tsa.stop();
    }

    @Test
    public void listerReturnsEachStampWithTokenZoneAndImprint() throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), twice);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            PdfDocument doc = new PdfDocument(raf);
            // The stamps come back in file order, so index 0 is the invisible JST stamp and index
            // 1 the later visible one.
            TimestampSignature[] stamps = doc.getPages();
            assertEquals(2, stamps.length);
            assertSame(stamps[1], doc.getLastPage());
            // Id 23 parses to the named-zone class TimeZoneId, while stamp 1 with id 1 keeps its
            // numeric offset and text name.
            assertSame(TimeZoneId.class, stamps[0].getTimeZoneInfo().getClass());
            assertEquals("JST", stamps[0].getTimeZoneInfo().getName());
            assertEquals(-330, stamps[1].getTimeZoneInfo().getOffset());
            assertEquals("-05:30", stamps[1].getTimeZoneInfo().getName());
            assertEquals(tsa.getTsaCertificate(), stamps[0].getToken().getCertificate());
            assertEquals(tsa.getTsaCertificate(), stamps[1].getToken().getCertificate());
            // The invisible stamp has no imprint; only the second stamp has an
            // AnnotationPlacement.
            assertNull(stamps[0].getImprint());
            AnnotationPlacement imprint = stamps[1].getImprint();
            assertEquals(1, imprint.getPageNumber()); // the last of two pages; the first has number 0
            assertEquals(100, imprint.getSigField().getX(), 0);
            assertEquals(200, imprint.getSigField().getY(), 0);
            assertEquals(3, imprint.getSigField().getUnit());
            assertEquals(2, imprint.getSigField().getOrigin());
            assertEquals(2, imprint.getAppearance().getShape());
            assertEquals(1, imprint.getAppearance().getBackground());
            assertEquals(5, imprint.getAppearance().getTimeFaceFormat().getDate());
            assertEquals(2, imprint.getAppearance().getTimeFaceFormat().getTime());
            assertFalse(imprint.getAppearance().isLinkable());
        }
        // The lister also opens the encrypted file with its user password and reads the zone
        // offset 540 from its stamp.
        TimestampSignature stamp = new PdfDocument(encrypted, "user".toCharArray(), null).getLastPage();
        assertEquals(540, stamp.getTimeZoneInfo().getOffset());
    }

    @Test
    public void validatorAcceptsGoodInvisibleAndVisibleStamps() throws Exception {
        // The CRL revokes nothing and its next update is a day ahead, so revocation checking
        // passes.
        PdfTimeStampValidator validator = validator(crl(null, TimeStampTokenValidatorTest.DAY));
        // The three calls cover byte-array, file and password-protected input.
        validator.validateBytes(invisible);
        // the latest stamp, the visible one, is checked with its n2 date and time text
        File file = folder.newFile();
        Files.write(file.toPath(), twice);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            validator.validateFile(raf);
        }
        // The user password "user" opens the file; the second password is empty.
        validator.validateBytesWithPassword(encrypted, "user".toCharArray(), new char[0]);
    }

    @Test
    public void validatorRejectsChangedBytesAndAppendedUpdates() throws Exception {
        PdfTimeStampValidator validator = validator(crl(null, TimeStampTokenValidatorTest.DAY));
        // changeByte edits the title inside the first hashed range. The refusal is a
        // PdfStructureException whose code carries the failing stamp, here the -330 one.
        CertPathException e = assertRefused(validator, changeByte(twice), PdfStructureException.class,
            "time-stamp token validation error");
        assertTrue(e.getMessage(), e.getMessage().contains("MessagegetImprint Comparison Error"));
        assertEquals(-330, e.getCode().getTimeZoneInfo().getOffset());

        // The appended update gives a different exception class, SignatureVerifyException, so
        // assertRefused's exact-class check tells the two failures apart.
        assertRefused(validator, appendUpdate(twice), SignatureVerifyException.class, "Incrimental updated.");
    }

    /** M is outside the hashed ranges: the validator compares it with the token's time and checks its padding. */
    @Test
    public void validatorRejectsAChangedMEntry() throws Exception {
        PdfTimeStampValidator validator = validator(crl(null, TimeStampTokenValidatorTest.DAY));
        byte[] pdf = twice.clone();
        // ByteRange[1] is where the first hashed range ends, and for this file that byte is the
        // opening parenthesis of the M string.
        int m = byteRange(pdf)[1];
        assertEquals('(', pdf[m]);
        // pdf[m+1..m+2] is "D:", so m+3 is the first digit of the year; swapping '1' and '2'
        // always changes it, so M no longer matches the token's time.
        pdf[m + 3] = (byte) (pdf[m + 3] == '1' ? '2' : '1');
        assertRefused(validator, pdf, PdfStructureException.class, "Invalid signature dictionary's time");

        pdf = encrypted.clone();
        int[] range = byteRange(pdf);
        // range[2] starts the second hashed range, so the byte before it is the last padding byte
        // after M, and here it is a space.
        assertEquals(' ', pdf[range[2] - 1]);
        pdf[range[2] - 1] = '\n';
        try {
            validator.validateBytesWithPassword(pdf, "user".toCharArray(), new char[0]);
            fail("a line break after M accepted");
        } catch (PdfStructureException x) {
            assertEquals("Detected non space charactor '\n' in padding for signature dictionary's time.", x.getMessage());
        }
    }

    @Test
    public void validatorRejectsRevokedTsaCertificate() throws Exception {
        // Revoking the TSA certificate's own serial number makes the token check fail, with
        // "revoked" in the message.
        PdfTimeStampValidator validator = validator(crl(tsa.getTsaCertificate().getSerialNumber(),
            TimeStampTokenValidatorTest.DAY));
        CertPathException e = assertRefused(validator, twice, PdfStructureException.class,
            "time-stamp token validation error");
        assertTrue(e.getMessage(), e.getMessage().contains("revoked"));
    }

    private static CertPathException assertRefused(PdfTimeStampValidator validator, byte[] pdf, Class type,
            String message) throws Exception {
        try {
            validator.validateBytes(pdf);
            fail("accepted");
            // fail always throws; the return only gives this branch a value.
            return null;
        } catch (CertPathException e) {
            // assertSame on getClass requires the exact class, so a subclass of the expected type
            // does not pass.
            assertSame(type, e.getClass());
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
            return e;
        }
    }

    /**
     * Each call writes the CRL into its own new folder, so validators in different tests never
     * share CRL files.
     */
    private PdfTimeStampValidator validator(X509CRL crl) throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "ca.crl").toPath(), crl.getEncoded());
        return new PdfTimeStampValidator(new TimeStampTokenValidator(
            new CertificateCollection(Collections.singletonList(tsa.getCaCertificate())),
            new DirectoryCrlSource(dir.getPath())));
    }

    private static X509CRL crl(BigInteger revoked, long nextUpdate) throws Exception {
        return TimeStampTokenValidatorTest.crl(tsa, revoked, nextUpdate);
    }

    /** Stamps the last page invisibly, in the zone [id offset (name)]. */
    static byte[] stamp(StandInTsa tsa, byte[] pdf, String user, int id, int offset, String name) throws Exception {
        // The default ImprintOptions give an invisible stamp. The zone name is encoded as
        // ISO-8859-1 bytes.
        return TimeStampServiceTest.stamp(tsa.getUrl(), pdf, user, -1, new ImprintOptions(),
            new TimeZoneInfo(id, offset, name.getBytes("ISO-8859-1")));
    }

    /** The stamped file with one byte of its document title, in the first hashed range, changed. */
    static byte[] changeByte(byte[] pdf) {
        byte[] changed = pdf.clone();
        // ISO-8859-1 maps each byte to exactly one char, so a String index is also a byte offset
        // into the PDF.
        int title = new String(pdf, StandardCharsets.ISO_8859_1).indexOf("(Reading test)");
        // The title must start before ByteRange[1], so the edited byte lies inside the first
        // hashed range.
        assertTrue(title > 0 && title < byteRange(pdf)[1]);
        // title is the index of the opening parenthesis, so title + 1 is the 'R' of "Reading",
        // which becomes 'r'.
        changed[title + 1] = 'r';
        return changed;
    }

    /** The stamped file with an incremental update (a new title) written after it by PdfWriter. */
    static byte[] appendUpdate(byte[] pdf) throws Exception {
        // Opened with empty passwords, so this helper suits only unencrypted input such as the
        // twice and stamped files.
        dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument doc = PdfDocumentParserTest.open(pdf, "", "");
        doc.getInfo().putString("Title", "Updated");
        RandomAccess out = new ByteArrayRandomAccess();
        PdfWriter writer = new PdfWriter();
        writer.setDocument(doc);
        writer.setStream(out);
        writer.write();
        byte[] updated = new byte[(int) out.length()];
        out.seek(0);
        out.read(updated);
        // PdfWriter's output keeps the original bytes and adds after them, so it must be longer
        // than the input.
        assertTrue(updated.length > pdf.length);
        return updated;
    }

    /** The ByteRange of the last stamp. */
    static int[] byteRange(byte[] pdf) {
        // Group 1 captures the digits and spaces inside the brackets. The loop keeps the last
        // match, which belongs to the latest stamp. For example, "/ByteRange [0 840 960 240]"
        // gives {0, 840, 960, 240}.
        Matcher m = Pattern.compile("/ByteRange *\\[([0-9 ]+)\\]").matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        // Trimming and splitting on runs of spaces allow several spaces between values; a file
        // with no ByteRange leaves last null, so callers pass only stamped PDFs.
        String[] values = last.trim().split(" +");
        int[] range = new int[values.length];
        for (int i = 0; i < range.length; i++) {
            range[i] = Integer.parseInt(values[i]);
        }
        return range;
    }
}
