/*
 * Opens PDFs with the helpers of PdfDocumentParserTest, writes them back through PdfWriter into an
 * in-memory RandomAccess, and reopens the output to check it. For signing, the sign helper stamps
 * a field whose Contents start as hex zeros. TestWriter then sets ByteRange around the M and
 * Contents values, digests those ranges with MD5 and writes the hex digest into Contents.
 * checkSignature recomputes the same digest from the written bytes. Signing a signed file again
 * must append an update instead of rewriting it.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.checkDocument;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.classicPdf;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.open;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.resource;
import static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest.startXref;

import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPlacement;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.AMMessageDigest;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.RangeDigester;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapFromInfo;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapInfoCopy;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapInfoHeader;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArrayRandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.SignaturePage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;
import dortalia.astdts.apl3161.ats.ampdflib.signature.SignatureFinder;
import dortalia.astdts.atss3161.MessageImprint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Writes documents back: a plain rewrite, a signature field whose Contents
 * get the digest of its byte ranges, an incremental update of a signed
 * document, an RC4-encrypted one and an image stamp.
 */
public class PdfWriterTest {

    /**
     * Filter of every signature stamped here; findSignatures and checkSignature look signatures up
     * by this name.
     */
    static final String FILTER = "Test.Sig";

    @Test
    public void rewritesUnsignedDocument() throws Exception {
        PdfDocument doc = open(classicPdf(), "", "");
        byte[] pdf = write(new PdfWriter(), doc);

        String text = new String(pdf, "ISO-8859-1");
        // A plain write is a full rewrite, so the output starts with the header and has no /Prev
        // link to an earlier section.
        assertTrue(text.startsWith("%PDF-1.4\r\n"));
        assertFalse(text.contains("/Prev"));
        PdfDocument copy = open(pdf, "", "");
        checkDocument(copy, "Reading test");
        // The octets of stream 0 must come through the rewrite unchanged.
        assertEquals("00112233445566778899AABBCCDDEEFF", ByteUtils.toHex(copy.getStreamBytes(0)).toUpperCase());
    }

    @Test
    public void signatureFieldGetsDigestOfItsByteRange() throws Exception {
        byte[] pdf = sign(classicPdf(), false);

        PdfDocument doc = open(pdf, "", "");
        assertTrue(doc.isRepaired());
        SignatureFinder finder = new SignatureFinder();
        finder.setDocument(doc);
        assertEquals(0, finder.findSignatures("Other.Sig").size());
        ArrayList found = finder.findSignatures(FILTER);
        assertEquals(1, found.size());
        checkSignature(pdf, (WidgetAnnotation) found.get(0));
        // The test expects 2 when both filter and title match, 1 when the title matches under
        // another filter, and 0 when the title differs.
        assertEquals(2, finder.checkSignature(FILTER, "Test field"));
        assertEquals(1, finder.checkSignature("Other.Sig", "Test field"));
        assertEquals(0, finder.checkSignature(FILTER, "Other field"));
        checkDocument(doc, "Reading test");
    }

    @Test
    public void signedDocumentIsUpdatedIncrementally() throws Exception {
        byte[] signed = sign(classicPdf(), false);
        byte[] pdf = sign(signed, true);

        // The first signed file is an exact prefix of the output, so the ranges of the first
        // signature still cover the same octets.
        assertArrayEquals(signed, Arrays.copyOf(pdf, signed.length));
        String update = new String(pdf, signed.length, pdf.length - signed.length, "ISO-8859-1");
        // The appended trailer must point back to the startxref offset of the earlier file.
        assertTrue(update.contains("/Prev " + startXref(signed)));

        PdfDocument doc = open(pdf, "", "");
        assertTrue(doc.getTrailer().hasPrevious());
        SignatureFinder finder = new SignatureFinder();
        finder.setDocument(doc);
        ArrayList found = finder.findSignatures(FILTER);
        assertEquals(2, found.size());
        // Both signatures are checked against the final file; the first one's ranges end before
        // the appended update, within the bound that checkSignature allows.
        checkSignature(pdf, (WidgetAnnotation) found.get(0));
        checkSignature(pdf, (WidgetAnnotation) found.get(1));
        // Only the visible second signature adds default resources to the AcroForm and an
        // appearance to its field.
        assertTrue(doc.getAcroForm(false).getObject("DR") != null);
        assertTrue(((WidgetAnnotation) found.get(1)).getObject("AP") != null);
        checkDocument(doc, "Reading test");
    }

    @Test
    public void encryptedDocumentIsWrittenEncrypted() throws Exception {
        PdfDocument doc = open(resource("rc4-40.pdf"), "", "user");
        byte[] pdf = write(new PdfWriter(), doc);

        // The page text must not appear in plain form, so the content written back is encrypted
        // again.
        assertFalse(new String(pdf, "ISO-8859-1").contains("Reading test"));
        PdfDocument copy = open(pdf, "", "user");
        assertTrue(copy.isEncrypted());
        checkDocument(copy, "Reading test");
    }

    @Test
    public void imageStampPutsPixelsOnPage() throws Exception {
        PdfDocument doc = open(classicPdf(), "", "");
        // Four by two pixels at three octets each gives 24 octets; i * 10 reaches 230, which the
        // byte cast stores as a negative value.
        byte[] pixels = new byte[4 * 2 * 3];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (byte) (i * 10);
        }
        ImageStamp image = ImageStamp.create();
        image.setDocument(doc);
        image.initPoint(new UnitPlacement(3, 100, 100, 1));
        // Width 4, height 2 and 24 bits per pixel in the header match the 24-octet buffer above.
        image.setXObject(new BitmapFromInfo(pixels, new BitmapInfoCopy(
            new BitmapInfoHeader(40, 4, 2, (short) 1, (short) 24, 0, 0, 0, 0, 0, 0))));
        image.setPageNumber(1);
        image.stamp();

        PdfDocument copy = open(write(new PdfWriter(), doc), "", "");
        PdfStream xObject = copy.getPage(1).getXObjectResources().getStream("Im0");
        // 24 bits per pixel across three components gives 8 bits per component, and the decoded
        // data must equal the input octets in the same order.
        assertEquals(8, xObject.getDictionary().getInteger("BitsPerComponent").getValue());
        assertArrayEquals(pixels, xObject.decodeData());
    }

    @Test
    public void stampRunsBeforeDrawHookFirst() throws Exception {
        final ArrayList calls = new ArrayList();
        // The subclass only records calls, so the test shows that stamp calls beforeDraw before
        // draw, and calls each once.
        StampBase stamp = new StampBase() {
            protected void beforeDraw() {
                calls.add("beforeDraw");
            }

            protected void draw() {
                calls.add("draw");
            }
        };
        stamp.setDocument(open(classicPdf(), "", ""));
        stamp.stamp();
        assertEquals(Arrays.asList("beforeDraw", "draw"), calls);
    }

    /**
     * Adds a signature field with TestWriter, as the imprint stamper does
     * with its own subclasses; a visible one gets an appearance and the
     * default resources of the form.
     */
    private static byte[] sign(byte[] input, boolean visible) throws Exception {
        PdfDocument doc = open(input, "", "");
        SignatureStamp stamp = new SignatureStamp(FILTER, 6) {
            // The placeholder Contents is 64 hex zeros, which reserves room that
            // writeSignatureContents later fills with the digest.
            protected HexString createSignatureDict() {
                char[] zeros = new char[64];
                Arrays.fill(zeros, '0');
                return documentInfo.newHexString(new String(zeros));
            }

            protected PdfObject createSignatureValue() {
                return createAppearance();
            }
        };
        stamp.setDocument(doc);
        stamp.setSigned(visible);
        stamp.setPageNumber(1);
        stamp.stamp();
        // The title is set after stamp; the lookups in the tests use "Test field".
        stamp.getField().setTitle("Test field");
        TestWriter writer = new TestWriter();
        // The writer needs the field so it can find the M and Contents values whose offsets form
        // the ranges.
        writer.setPage(stamp.getField());
        return write(writer, doc);
    }

    /**
     * The digest of the ByteRange of the signature equals its Contents; the
     * ranges leave out M and Contents and end at the end of the file.
     */
    private static void checkSignature(byte[] pdf, WidgetAnnotation field) throws Exception {
        SignaturePage sig = field.getValueDict();
        PdfArray range = sig.getByteRange();
        int[] ranges = new int[range.size()];
        for (int i = 0; i < ranges.length; i++) {
            ranges[i] = ((PdfInteger) range.getResolved(i)).getValue();
        }
        // Three offset and length pairs: from 0 up to M, from the end of M up to Contents, and
        // from the end of Contents to the end of the file.
        assertEquals(6, ranges.length);
        // M comes before Contents
        assertTrue(ranges[3] >= 0);
        // ranges[1] is the offset of M, so the octet there must open its literal string; ranges[2]
        // + ranges[3] is where Contents starts, so the octet there must open its hex string.
        assertEquals('(', pdf[ranges[1]]);
        assertEquals('<', pdf[ranges[3] + ranges[2]]);
        assertTrue(ranges[4] + ranges[5] <= pdf.length);
        // Uses the same static digest as TestWriter, so a written signature matches only if the
        // ranges point at the octets that were actually hashed.
        byte[] digest = TestWriter.digest(new ByteArraySource(pdf), ranges).getHashedMessage();
        assertArrayEquals(digest, sig.getContents().getBytes2());
    }

    private static byte[] write(PdfWriter writer, PdfDocument doc) throws Exception {
        RandomAccess out = new ByteArrayRandomAccess();
        writer.setDocument(doc);
        writer.setStream(out);
        writer.write();
        // The cast to int limits the output to 2 GB; seek(0) rewinds so that read fills pdf from
        // the first octet.
        byte[] pdf = new byte[(int) out.length()];
        out.seek(0);
        out.read(pdf);
        return pdf;
    }

    /**
     * Signs with the MD5 digest of the ranges: everything but the values of
     * M and Contents, in the layout of the time-stamp signer.
     */
    static class TestWriter extends SignedPageWriter {
        /**
         * Example: M at offset 100 with length 20 gives mEnd 120; with Contents from 500 to 600 in
         * a 1000-octet file the range is [0, 100, 120, 380, 600, 400].
         */
        protected void writeSignatureHeader(HexString contents, PdfArray range, long start, long end, long length)
            throws IOException, ApiException {
            PdfObject m = page.getValueDict().getObject("M");
            int mEnd = (int) m.getReadOffset() + m.getLength();
            range.addInt(0);
            range.addInt((int) m.getReadOffset());
            range.addInt(mEnd);
            range.addInt((int) start - mEnd);
            range.addInt((int) end);
            range.addInt((int) (length - end));
        }

        protected MessageImprint buildByteRange(int[] ranges) throws IOException, ApiException {
            // Goes through the shared digest helper, so checkSignature recomputes exactly the same
            // MD5 over the same ranges.
            return digest(document.getRoot(), ranges);
        }

        protected void writeSignatureContents(MessageImprint imprint, HexString contents) {
            // Contents gets the hex of the 16-octet MD5 digest, which is the value checkSignature
            // compares with getBytes2.
            contents.setValue(ByteUtils.toHex(imprint.getHashedMessage()));
        }

        /**
         * Static so that checkSignature can use it without a writer; RangeDigester hashes only the
         * octets inside the ranges it is given.
         */
        static MessageImprint digest(RandomAccessSource source, int[] ranges)
            throws IOException, ApiException {
            RangeDigester digester = new RangeDigester(AMMessageDigest.md5MessageDigest());
            digester.setSourceAndRanges(source, ranges);
            return digester.digest();
        }
    }
}
