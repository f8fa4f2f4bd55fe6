/*
 * Opens small PDF files through PdfDocumentParser and checks what it reads. The files are a
 * two-page document with a classic cross-reference table built in memory, an incremental update
 * appended to it, and class-path fixtures holding the same document with a cross-reference stream
 * and object streams or with RC4 encryption. checkDocument holds the expectations shared by these
 * files. Together with open, resource, classicPdf and startXref, it is also used by PdfWriterTest.
 * FileBuilder records each object's offset as the file is written, and those offsets feed the
 * cross-reference entries so each entry points at the first byte of its object.
 */
package dortalia.astdts.apl3161.ats.ampdflib.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.Geometry.Rect;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IntRange;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.TextValue;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Tokenizer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

/**
 * Loads small PDF files: a classic cross-reference table written here, an
 * incremental update of it, and copies that qpdf made of it (cross-reference
 * stream with object streams; RC4 40 and 128 bit with user password "user",
 * owner password "owner").
 */
public class PdfDocumentParserTest {

    /**
     * Uncompressed page 1 content; classicPdf stores it Flate-compressed, and checkDocument
     * expects it back after decoding.
     */
    static final String CONTENT = "BT /F1 12 Tf 72 712 Td (Hello) Tj ET";

    @Test
    public void readsClassicCrossReferenceTable() throws Exception {
        PdfDocument doc = open(classicPdf(), "", "");
        assertFalse(doc.getTrailer().isXrefStream());
        checkDocument(doc, "Reading test");
        assertFalse(doc.isEncrypted());
    }

    @Test
    public void readsCrossReferenceStreamWithObjectStreams() throws Exception {
        PdfDocument doc = open(resource("objstm.pdf"), "", "");
        assertTrue(doc.getTrailer().isXrefStream());
        // In the stream form, the catalog's trailer entry is an IntRange rather than a plain
        // offset.
        assertTrue(doc.getTrailer().getEntry(doc.getCatalog().getObjectNumber()) instanceof IntRange);
        checkDocument(doc, "Reading test");
    }

    @Test
    public void readsIncrementalUpdateThroughPrev() throws Exception {
        byte[] base = classicPdf();
        FileBuilder out = new FileBuilder();
        out.raw(base);
        // the update gives the catalog a form with signatures (SigFlags bit 1)
        int catalog = out.object("1 0 obj\n<< /Type /Catalog /Pages 2 0 R /AcroForm << /Fields [] /SigFlags 3 >> >>\nendobj\n");
        int info = out.object("6 0 obj\n<< /Title (Updated title) >>\nendobj\n");
        // The subsections 1 1 and 6 1 replace only objects 1 and 6. /Prev gives the offset of the
        // base table, and startxref gives where this section begins, because out.size() is read
        // before the section is written.
        out.raw(("xref\n1 1\n" + entry(catalog) + "6 1\n" + entry(info) + "trailer\n<< /Size 7 /Root 1 0 R /Info 6 0 R /Prev "
            + startXref(base) + " >>\nstartxref\n" + out.size() + "\n%%EOF\n").getBytes("ISO-8859-1"));

        PdfDocument doc = open(out.toByteArray(), "", "");
        assertTrue(doc.getTrailer().hasPrevious());
        assertTrue(doc.isRepaired());
        checkDocument(doc, "Updated title");
    }

    @Test
    public void readsRc4EncryptedWithUserPassword() throws Exception {
        // The user password is given and the owner password left empty.
        PdfDocument doc = open(resource("rc4-40.pdf"), "", "user");
        assertTrue(doc.isEncrypted());
        assertEquals(40, doc.getEncryption().getParams().getKeyLength());
        checkDocument(doc, "Reading test");

        doc = open(resource("rc4-128.pdf"), "", "user");
        assertEquals(128, doc.getEncryption().getParams().getKeyLength());
        checkDocument(doc, "Reading test");
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        try {
            // Neither password fits, and the parser reports error code 762.
            open(resource("rc4-128.pdf"), "nobody", "wrong");
            fail("opened with a wrong password");
        } catch (ApiException e) {
            assertEquals(762, e.getErrorCode());
        }
    }

    @Test
    public void nonPdfIsRefused() throws Exception {
        try {
            // The bytes do not start with a PDF header, giving error 710 with this message.
            open("GIF89a not a PDF file".getBytes("ISO-8859-1"), "", "");
            fail("opened a file that is not a PDF");
        } catch (ApiException e) {
            assertEquals(710, e.getErrorCode());
            assertEquals("malformed PDF file header", e.getMessage());
        }
    }

    @Test
    public void keywordMatchesWholeTokenOnly() throws Exception {
        // read() steps to the next token, and consume succeeds only when the whole current token
        // equals the keyword: "nul" is too short and "nullify" merely starts with it.
        Tokenizer tokenizer = new Tokenizer(new ByteArraySource("nul nullify null".getBytes("ISO-8859-1")));
        byte[] keyword = "null".getBytes("ISO-8859-1");
        tokenizer.read();
        assertFalse(tokenizer.consume(keyword));
        tokenizer.read();
        assertFalse(tokenizer.consume(keyword));
        tokenizer.read();
        assertTrue(tokenizer.consume(keyword));
    }

    /**
     * Page 1 has its own MediaBox and CropBox and a Flate content stream;
     * page 2 inherits the MediaBox of the page tree.
     */
    public static void checkDocument(PdfDocument doc, String title) throws Exception {
        assertEquals(2, doc.getPageCount());
        // literal in the plain files, hex in the encrypted ones
        TextValue titleValue = (TextValue) doc.getInfo().get("Title");
        // The bytes are decoded as ISO-8859-1, so each byte maps to one char.
        assertEquals(title, new String(titleValue.getBytes2(), "ISO-8859-1"));

        PdfPage page = doc.getPage(1);
        // The CropBox [10 20 585.5 832] is read as two corners: width 585.5 - 10 = 575.5 and
        // height 832 - 20 = 812.
        Rect crop = page.getCropBox();
        assertEquals(10, crop.getX(), 0);
        assertEquals(20, crop.getY(), 0);
        assertEquals(575.5, crop.getWidth(), 0);
        assertEquals(812, crop.getHeight(), 0);
        PdfStream contents = (PdfStream) page.getObject("Contents");
        assertArrayEquals(CONTENT.getBytes("ISO-8859-1"), contents.decodeData());

        // With -1, the page expected here has no boxes of its own. Its crop box falls back to the
        // page tree's MediaBox of 612 by 792, not page 1's 595 by 842.
        Rect media = doc.getPage(-1).getCropBox();
        assertEquals(612, media.getWidth(), 0);
        assertEquals(792, media.getHeight(), 0);
    }

    public static PdfDocument open(byte[] pdf, String owner, String user) throws Exception {
        // Both passwords are turned into ISO-8859-1 bytes.
        return new PdfDocumentParser().open(new ByteArraySource(pdf),
            new EncryptionPasswords(owner.getBytes("ISO-8859-1"), user.getBytes("ISO-8859-1")), 0);
    }

    public static byte[] resource(String name) throws Exception {
        InputStream in = PdfDocumentParserTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until read returns -1. A missing resource gives null from
        // getResourceAsStream and a NullPointerException here.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The two-page document with a classic cross-reference table; the qpdf
     * fixtures were made from it.
     */
    public static byte[] classicPdf() throws Exception {
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(deflated);
        deflater.write(CONTENT.getBytes("ISO-8859-1"));
        deflater.close();

        FileBuilder out = new FileBuilder();
        // The second line is a comment of four bytes above 127, marking the file as binary.
        out.raw("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes("ISO-8859-1"));
        // Indexed by object number; slot 0 stays unused because object 0 is the head of the free
        // list.
        int[] offsets = new int[7];
        offsets[1] = out.object("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets[2] = out.object("2 0 obj\n<< /Type /Pages /Kids [3 0 R 5 0 R] /Count 2 /MediaBox [0 0 612 792] >>\nendobj\n");
        offsets[3] = out.object("3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
            + " /CropBox [10 20 585.5 832] /Contents 4 0 R /Resources << >> >>\nendobj\n");
        // /Length is the compressed size, and the raw deflated bytes follow the stream keyword.
        offsets[4] = out.object("4 0 obj\n<< /Length " + deflated.size() + " /Filter /FlateDecode >>\nstream\n");
        out.raw(deflated.toByteArray());
        out.raw("\nendstream\nendobj\n".getBytes("ISO-8859-1"));
        offsets[5] = out.object("5 0 obj\n<< /Type /Page /Parent 2 0 R /Resources << >> >>\nendobj\n");
        offsets[6] = out.object("6 0 obj\n<< /Title (Reading test) /Producer (PdfDocumentParserTest) >>\nendobj\n");
        // Offset of the xref keyword, written after startxref at the end.
        int xref = out.size();
        // Each entry is 20 bytes: a ten-digit offset, a space, a five-digit generation, a space,
        // the type and CR LF. Object 0 is free with generation 65535.
        StringBuffer table = new StringBuffer("xref\n0 7\n0000000000 65535 f\r\n");
        for (int i = 1; i < 7; i++) {
            table.append(entry(offsets[i]));
        }
        table.append("trailer\n<< /Size 7 /Root 1 0 R /Info 6 0 R"
            + " /ID [<00112233445566778899aabbccddeeff> <00112233445566778899aabbccddeeff>] >>\n");
        table.append("startxref\n" + xref + "\n%%EOF\n");
        out.raw(table.toString().getBytes("ISO-8859-1"));
        return out.toByteArray();
    }

    private static String entry(int offset) {
        // Pads to ten digits by prefixing nine zeros and keeping the last ten characters, e.g. 15
        // becomes 0000000015.
        String number = "000000000" + offset;
        return number.substring(number.length() - 10) + " 00000 n\r\n";
    }

    static int startXref(byte[] pdf) throws Exception {
        String text = new String(pdf, "ISO-8859-1");
        // The last startxref is used, so on an updated file this gives the newest section's
        // offset. The number is whatever lies between it and the next %%EOF.
        int at = text.lastIndexOf("startxref") + "startxref".length();
        return Integer.parseInt(text.substring(at, text.indexOf("%%EOF", at)).trim());
    }

    /** Collects the bytes of a file and the offsets of its objects. */
    static class FileBuilder extends ByteArrayOutputStream {
        void raw(byte[] bytes) {
            write(bytes, 0, bytes.length);
        }

        int object(String text) throws Exception {
            // The offset is the size before writing, i.e. where the object's first byte lands.
            int offset = size();
            raw(text.getBytes("ISO-8859-1"));
            return offset;
        }
    }
}
