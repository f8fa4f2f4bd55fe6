package dortalia.astdts.apl3161.ats.imprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
 * the file but the values of M and Contents, the token in Contents verifies
 * and carries the SHA-256 of the ranges, and M is its time in the zone.
 * An invisible stamp always sits on page 1; the page number given to the
 * service only names the page whose CropBox ImprintWriter.positionTimestamps
 * moves a new stamp in, away from older ones. That loop never ends for an
 * invisible stamp on a page whose CropBox starts above y = 0, as page 1 of the
 * fixture does (left as written), so the tests name the last page.
 */
public class TimeStampServiceTest {

    private static StandInTsa tsa;

    private static final ByteTransform TRANSPORT = new ByteTransform() {
        public byte[] digest(byte[] request) throws TimeStampRequestException {
            try {
                return new dortalia.astdts.protocol.TimestampClient(tsa.getUrl()).send(request);
            } catch (LicenseLoadException e) {
                throw new TimeStampRequestException(e);
            }
        }
    };

    @BeforeClass
    public static void startTsa() throws Exception {
        tsa = StandInTsa.start(0, -1);
    }

    @AfterClass
    public static void stopTsa() {
        tsa.stop();
    }

    @Test
    public void stampsPlainPdf() throws Exception {
        assertEquals(1, checkStamp(stamp(classicPdf(), ""), ""));
    }

    @Test
    public void stampsEncryptedPdfWithItsPassword() throws Exception {
        byte[] pdf = stamp(resource("rc4-40.pdf"), "user");
        assertTrue(open(pdf, "", "user").isEncrypted());
        assertEquals(1, checkStamp(pdf, "user"));
    }

    @Test
    public void stampsStampedPdfIncrementally() throws Exception {
        byte[] first = stamp(classicPdf(), "");
        byte[] pdf = stamp(first, "");
        assertArrayEquals(first, Arrays.copyOf(pdf, first.length));
        assertEquals(2, checkStamp(pdf, ""));
    }

    private static byte[] stamp(byte[] pdf, String user) throws Exception {
        RandomAccess out = new ByteArrayRandomAccess();
        TimestampInput input = new TimestampInput(new ByteArraySource(pdf),
            new EncryptionPasswords(new byte[0], user.getBytes("ISO-8859-1")), out);
        new TimeStampService().createTimeStamp(new TimestampSettings(input, -1,
            new TimeZoneInfo(23, 540, "JST".getBytes("ISO-8859-1")), new ImprintOptions(), 0, TRANSPORT, null));
        byte[] stamped = new byte[(int) out.length()];
        out.seek(0);
        out.read(stamped);
        return stamped;
    }

    /** Checks the last stamp of the file and returns the number of stamps. */
    private static int checkStamp(byte[] pdf, String user) throws Exception {
        PdfDocument doc = open(pdf, "", user);
        checkDocument(doc, "Reading test");
        SignatureFinder finder = new SignatureFinder();
        finder.setDocument(doc);
        ArrayList found = finder.findSignatures("dortalia_VISUAL_TSA");
        SignaturePage sig = ((WidgetAnnotation) found.get(found.size() - 1)).getValueDict();

        PdfArray byteRange = sig.getByteRange();
        int[] range = new int[byteRange.size()];
        for (int i = 0; i < range.length; i++) {
            range[i] = ((PdfInteger) byteRange.getResolved(i)).getValue();
        }
        assertEquals(6, range.length);
        assertEquals(0, range[0]);
        assertEquals('(', pdf[range[1]]);
        assertEquals('<', pdf[range[2] + range[3]]);
        assertEquals('>', pdf[range[4] - 1]);
        assertEquals(pdf.length, range[4] + range[5]);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        for (int i = 0; i < range.length; i += 2) {
            sha256.update(pdf, range[i], range[i + 1]);
        }

        TimeStampToken token = new TimeStampToken(new CMSSignedData(new TimestampToken(sig).getToken().getEncoded()));
        SignerInformationVerifier verifier = new JcaSimpleSignerInfoVerifierBuilder().build(tsa.getTsaCertificate());
        token.validate(verifier);
        assertArrayEquals(sha256.digest(), token.getTimeStampInfo().getMessageImprintDigest());

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
        assertEquals("D:" + format.format(token.getTimeStampInfo().getGenTime()) + "+09'00'",
            new String(((TextValue) sig.getObject("M")).getBytes2(), "ISO-8859-1"));
        return found.size();
    }
}
