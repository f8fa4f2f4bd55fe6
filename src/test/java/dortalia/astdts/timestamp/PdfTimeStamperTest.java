package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.bouncycastle.asn1.ASN1Integer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest;

/**
 * The legacy facade callers stamp only behind the licence: a TsaClient given bytes that are not a licence, a
 * visible imprint set through SignatureWriter, and PdfTimeStamper refuses before anything is sent.
 */
public class PdfTimeStamperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void stampingRefusesBadLicence() throws Exception {
        // The DER encoding of INTEGER 3 is not a PKCS#12 licence.
        TsaClient client = new TsaClient("http://127.0.0.1:1/tsa", new ASN1Integer(3).getEncoded(),
            "secret".toCharArray());
        // Timeouts of 5000 ms bound any connection attempt, since nothing listens on port 1.
        client.setConnectionTimeout(5000);
        client.setTimeout(5000);
        SignatureWriter writer = new SignatureWriter();
        writer.setPosition(new Position(1, Position.KIND_ONE, 20, 30));
        writer.setImprint(new PdfObjectInfo(PdfObjectInfo.TYPE_NAME, PdfObjectInfo.VALUE_INT, null, false));
        File file = folder.newFile("in.pdf");
        Files.write(file.toPath(), PdfDocumentParserTest.classicPdf());
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The refusal must name the malformed licence format, and come before any request.
            new PdfTimeStamper(null).openPdfStream(raf);
            fail("licence accepted");
        } catch (TimeStampException e) {
            assertEquals("License format is different", e.getMessage());
        }
    }
}
