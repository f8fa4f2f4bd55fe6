package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.EncryptionParams;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.EncryptionParams2;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.StandardSecurityHandler;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.CrossReferenceTable;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IntPair;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IntRange;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.NumberParser;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfMarker;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfName;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObjectFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPosition;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.TextValue;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Tokenizer;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XrefEntry;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XrefParser;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XrefTable;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Opens a document stored in a PDF file: reads the header, the cross
 * reference sections (tables and streams, following the /Prev chain) and,
 * for an encrypted document, authenticates with the standard security
 * handler (RC4, revisions 2 and 3).
 */
public class PdfDocumentParser {

    private static final byte[] HEADER = "%PDF-".getBytes();
    private static final byte[] STARTXREF_KEYWORD = "startxref".getBytes();
    private static final byte[] XREF_KEYWORD = "xref".getBytes();
    private static final byte[] TRAILER_KEYWORD = "trailer".getBytes();
    private static final byte[] OBJ_KEYWORD = "obj".getBytes();
    private static final byte[] LINEARIZED_KEY = "Linearized".getBytes();

    /** how far from the end of the file startxref is looked for */
    private static final int TAIL_SIZE = 1024;

    /**
     * Opens the document.
     * @param source the PDF file
     * @param passwords the owner and user passwords; they are tried in this
     * order on an encrypted document (null: empty passwords)
     * @param mode the read mode; it does not change how the file is read
     * @return the document
     * @throws ApiException 710 if the file does not start with a PDF header;
     * 762 if neither password opens an encrypted document; 751 if its
     * security handler is not Standard, 752 if its algorithm (V) is not RC4
     * (1 or 2; AES is not supported), 755 if its revision (R) is not 2 or 3,
     * 760 if the Encrypt dictionary is broken, 761 if the file identifier is
     * missing; other codes for a broken file
     */
    public PdfDocument open(RandomAccessSource source,
        EncryptionPasswords passwords, int mode)
        throws IOException, ApiException {

        // The header is checked first, so a file without "%PDF-M.m" fails with 710 before anything
        // else is read.
        PdfPosition version = readHeader(source);
        PdfObjectFactory factory = new PdfObjectFactory(source, false);
        // The sections are parsed with a factory that has no cross reference yet; only direct
        // values are used until initialize hands it the chain.
        CrossReferenceTable xref = readSections(source, factory,
            findStartXref(source));
        factory.initialize(source, xref);

        if (passwords == null) {
            // Null becomes two empty passwords, so authentication is always tried with arrays.
            passwords = new EncryptionPasswords(new byte[0], new byte[0]);
        }
        PdfObject encrypt = xref.findObject("Encrypt");
        if (encrypt != null) {
            // Encryption is set only after all sections are read, so trailers and cross reference
            // streams are parsed without decryption.
            factory.setEncryption(createEncryptor(encrypt, xref, passwords));
        }

        PdfDocument document = new PdfDocument(factory, version, passwords,
            source);
        document.setLinearized(hasLinearizedFirstObject(source));
        return document;
    }

    /**
     * Reads "%PDF-M.m" at the start of the file.
     */
    private static PdfPosition readHeader(RandomAccessSource source)
        throws IOException, ApiException {

        source.seek(0);
        for (int i = 0; i < HEADER.length; i++) {
            // At the end of the file read() gives -1, which matches no header byte.
            if (source.read() != HEADER[i]) {
                throw new ApiException(710, "malformed PDF file header");
            }
        }
        int major = readDigits(source);
        int minor = -1;
        // "%PDF-1.7" gives 1 and 7. "%PDF-1" and "%PDF-.7" leave minor at -1 and fail with 710;
        // with no major digit the '.' is not even read.
        if (major >= 0 && source.read() == '.') {
            minor = readDigits(source);
        }
        if (minor < 0) {
            throw new ApiException(710, "malformed PDF file header");
        }
        return new PdfPosition(major, minor);
    }

    /**
     * Reads a decimal number; returns -1 if there is no digit.
     */
    private static int readDigits(RandomAccessSource source)
        throws IOException {

        int value = -1;
        while (true) {
            // The position is saved so the first non-digit, such as the '.' after the major
            // number, stays unread for the caller.
            long position = source.getPosition();
            int c = source.read();
            if (c < '0' || c > '9') {
                source.seek(position);
                return value;
            }
            // -1 means "no digit yet"; the first digit replaces it. "12" goes -1 → 1 → 12.
            value = (value < 0 ? 0 : value * 10) + (c - '0');
        }
    }

    /**
     * Returns the offset that follows the last "startxref" of the file.
     */
    private static long findStartXref(RandomAccessSource source)
        throws IOException, ApiException {

        long length = source.length();
        // Only the last TAIL_SIZE bytes are searched; a shorter file is searched whole.
        long start = Math.max(0, length - TAIL_SIZE);
        byte[] tail = new byte[(int) (length - start)];
        source.seek(start);
        source.read(tail);

        // The search runs backwards so the last "startxref" wins when a file holds several.
        for (int i = tail.length - STARTXREF_KEYWORD.length; i >= 0; i--) {
            int k = 0;
            while (k < STARTXREF_KEYWORD.length
                && tail[i + k] == STARTXREF_KEYWORD[k]) {
                k++;
            }
            if (k == STARTXREF_KEYWORD.length) {
                source.seek(start + i + k);
                Tokenizer tokenizer = new Tokenizer(source);
                if (tokenizer.read() == Tokenizer.INVALID_TOKEN) {
                    try {
                        return NumberParser.parseInt(tokenizer.buffer,
                            tokenizer.length);
                    } catch (NumberFormatException e) {
                        // Only the last keyword is tried. A bad number after it ends the search
                        // with 554 rather than trying an earlier one.
                        break;
                    }
                }
                break;
            }
        }
        throw new ApiException(554, "Could not find startxref.");
    }

    /**
     * Reads the cross reference section at the given offset and the ones
     * its /Prev entries name; the newest comes first.
     */
    private static CrossReferenceTable readSections(RandomAccessSource source,
        PdfObjectFactory factory, long offset)
        throws IOException, ApiException {

        CrossReferenceTable first = null;
        CrossReferenceTable last = null;
        HashSet visited = new HashSet();
        // The visited set ends a /Prev chain that loops back to an offset already read. The -1
        // from a missing Prev ends it too.
        while (offset >= 0 && visited.add(new Long(offset))) {
            CrossReferenceTable section = readSection(source, factory, offset);
            if (first == null) {
                first = section;
            } else {
                // The sections are linked from the newest to the oldest.
                last.setPrevious(section);
            }
            last = section;
            // Only a direct Prev is followed; an indirect one counts as missing and ends the
            // chain.
            offset = directInt(section.getTrailerDict().getDelegate(), "Prev",
                factory);
        }
        return first;
    }

    /**
     * Reads a cross reference table with its trailer, or a cross reference
     * stream.
     */
    private static CrossReferenceTable readSection(RandomAccessSource source,
        PdfObjectFactory factory, long offset)
        throws IOException, ApiException {

        source.seek(offset);
        Tokenizer tokenizer = new Tokenizer(source);
        // Anything other than "xref" at the offset is taken as a cross reference stream object.
        if (!nextIsKeyword(tokenizer, XREF_KEYWORD)) {
            return readXrefStream(source, factory, offset);
        }

        XrefTable table = new XrefParser().readXrefTable(offset, source);
        // A new tokenizer starts where readXrefTable left the source, which is before "trailer".
        tokenizer = new Tokenizer(source);
        if (!nextIsKeyword(tokenizer, TRAILER_KEYWORD)) {
            throw new ApiException(554, "Could not find trailer.");
        }
        // The trailer is not an indirect object, so it is parsed with -1 -1.
        PdfObject trailer = factory.parseObject(tokenizer, -1, -1);
        if (!(trailer instanceof Dictionary)) {
            throw new ApiException(554, "bad trailer dictionary");
        }
        CrossReferenceTable result =
            new CrossReferenceTable(table, (Dictionary) trailer);
        result.setOffset(offset);

        // a hybrid file lists its compressed objects in a cross reference
        // stream as well, named by XRefStm
        long streamOffset = directInt((Dictionary) trailer, "XRefStm", factory);
        if (streamOffset >= 0) {
            XrefTable streamTable =
                readXrefStream(source, factory, streamOffset).getTable();
            for (Iterator it = streamTable.getObjectNumbers().iterator();
                it.hasNext();) {
                int number = ((Integer) it.next()).intValue();
                // Entries of the table win. A stream entry fills only a number whose table entry
                // is not an XrefEntry, such as a free or absent one.
                if (!(table.getEntry(number) instanceof XrefEntry)) {
                    table.putEntry(number, streamTable.getEntry(number));
                }
            }
        }
        return result;
    }

    /**
     * Reads a cross reference stream ("n g obj" stream with /Type /XRef).
     */
    private static CrossReferenceTable readXrefStream(RandomAccessSource source,
        PdfObjectFactory factory, long offset)
        throws IOException, ApiException {

        source.seek(offset);
        Tokenizer tokenizer = new Tokenizer(source);
        int[] id = readObjectHeader(tokenizer);
        if (id == null) {
            throw new ApiException(554,
                "Could not find cross-reference section.");
        }
        PdfObject obj = factory.parseObject(tokenizer, id[0], id[1]);
        if (!(obj instanceof PdfStream)) {
            throw new ApiException(554,
                "Could not find cross-reference section.");
        }
        Dictionary dict = ((PdfStream) obj).getDictionary();

        int[] widths = new int[3];
        PdfObject w = dict.getValue(factory.newName("W"));
        // W must hold exactly three integers; each must be non-negative (intAt checks this).
        if (!(w instanceof PdfArray) || ((PdfArray) w).size() != 3) {
            throw new ApiException(554, "bad W entry in cross-reference stream");
        }
        for (int i = 0; i < 3; i++) {
            widths[i] = intAt((PdfArray) w, i);
        }
        int[] index;
        PdfObject indexObj = dict.getValue(factory.newName("Index"));
        if (indexObj instanceof PdfArray) {
            index = new int[((PdfArray) indexObj).size()];
            for (int i = 0; i < index.length; i++) {
                index[i] = intAt((PdfArray) indexObj, i);
            }
        } else {
            // Without Index there is one subsection, starting at 0 and holding Size entries. A
            // missing Size gives -1, which means no entries.
            index = new int[] {0, (int) directInt(dict, "Size", factory)};
        }

        byte[] data = ((PdfStream) obj).decodeData();
        XrefTable table = new XrefTable();
        int pos = 0;
        // Index holds pairs of first object number and count. An odd last element is ignored.
        for (int i = 0; i + 1 < index.length; i += 2) {
            for (int k = 0; k < index[i + 1]; k++) {
                // The whole entry is checked before any of its fields is read.
                if (pos + widths[0] + widths[1] + widths[2] > data.length) {
                    throw new ApiException(554,
                        "cross-reference stream is too short");
                }
                // A width of 0 for the type field means type 1. A width of 0 for the other fields
                // gives 0 from field().
                long type = widths[0] == 0 ? 1 : field(data, pos, widths[0]);
                pos += widths[0];
                long field2 = field(data, pos, widths[1]);
                pos += widths[1];
                long field3 = field(data, pos, widths[2]);
                pos += widths[2];

                PdfMarker entry = null;
                // Type 0 becomes an IntPair, type 1 an XrefEntry of offset and generation, type 2
                // an IntRange. Any other type is skipped and leaves no entry.
                if (type == 0) {
                    entry = new IntPair((int) field2, (int) field3);
                } else if (type == 1) {
                    entry = new XrefEntry(field2, (int) field3);
                } else if (type == 2) {
                    entry = new IntRange((int) field2, (int) field3);
                }
                if (entry != null) {
                    table.putEntry(index[i] + k, entry);
                }
            }
        }

        CrossReferenceTable result = new CrossReferenceTable(table, dict);
        result.setXrefStream(true);
        result.setOffset(offset);
        return result;
    }

    /**
     * Reads a big-endian unsigned field.
     */
    private static long field(byte[] data, int pos, int width) {
        long value = 0;
        for (int i = 0; i < width; i++) {
            // For example, a width of 2 with bytes 0x01 0x2C gives 300.
            value = (value << 8) | (data[pos + i] & 0xff);
        }
        return value;
    }

    private static int intAt(PdfArray array, int i)
        throws IOException, ApiException {

        PdfObject value = array.get(i);
        // A value that is negative or not an integer is rejected with 554.
        if (!(value instanceof PdfInteger) || ((PdfInteger) value).getValue() < 0) {
            throw new ApiException(554, "bad cross-reference stream entry");
        }
        return ((PdfInteger) value).getValue();
    }

    /**
     * Returns a direct integer entry, or -1 if there is none. The cross
     * reference is not ready yet, so references are not followed.
     */
    private static long directInt(Dictionary dict, String key,
        PdfObjectFactory factory) {

        PdfObject value = dict.getValue(factory.newName(key));
        if (value instanceof PdfInteger) {
            return ((PdfInteger) value).getValue();
        }
        return -1;
    }

    /**
     * Sets up the standard security handler from the Encrypt dictionary and
     * authenticates with the owner password, then the user password.
     */
    private static ObjectEncryptor createEncryptor(PdfObject encryptObj,
        CrossReferenceTable xref, EncryptionPasswords passwords)
        throws IOException, ApiException {

        if (!(encryptObj instanceof Dictionary)) {
            throw new ApiException(760, "bad Encrypt dictionary");
        }
        Dictionary encrypt = (Dictionary) encryptObj;
        PdfName filter = encrypt.getName("Filter");
        if (filter == null || !filter.getName().equals("Standard")) {
            throw new ApiException(751, "unsupported security handler: "
                + (filter == null ? null : filter.getName()));
        }
        // A missing V defaults to 0, and a missing R to -1; both are then rejected.
        int version = intEntry(encrypt, "V", 0);
        if (version != 1 && version != 2) {
            throw new ApiException(752,
                "unsupported encryption algorithm (V value): " + version);
        }
        int revision = intEntry(encrypt, "R", -1);
        if (revision != 2 && revision != 3) {
            throw new ApiException(755,
                "unsupported standard security revision: " + revision);
        }
        // Length is in bits and defaults to 40. It must lie in 40..128 and be a multiple of 8, so
        // 128 means a 16-byte key.
        int keyLength = intEntry(encrypt, "Length", 40);
        PdfObject ownerKey = encrypt.get("O");
        PdfObject userKey = encrypt.get("U");
        PdfInteger permissions = encrypt.getInteger("P");
        if (!(ownerKey instanceof TextValue) || !(userKey instanceof TextValue)
            || permissions == null || keyLength < 40 || keyLength > 128
            || keyLength % 8 != 0) {
            throw new ApiException(760, "bad Encrypt dictionary");
        }
        byte[] fileId = null;
        PdfObject id = xref.findObject("ID");
        if (id instanceof PdfArray && ((PdfArray) id).size() > 0) {
            // Only the first ID element is used. getResolved may follow a reference, since the
            // cross reference is ready by now.
            PdfObject first = ((PdfArray) id).getResolved(0);
            if (first instanceof TextValue) {
                fileId = ((TextValue) first).getBytes2();
            }
        }
        if (fileId == null) {
            throw new ApiException(761, "missing file identifier (ID)");
        }

        EncryptionParams params = new EncryptionParams();
        params.setRevision(revision);
        params.setKeyLength(keyLength);
        params.setOwnerKey(((TextValue) ownerKey).getBytes2());
        params.setKey(((TextValue) userKey).getBytes2());
        params.setPermissions(permissions.getValue());
        StandardSecurityHandler handler = new StandardSecurityHandler();
        handler.setParams(params);
        handler.setFileId(fileId);
        // The owner password is tried first; the user password is tried only if the owner password
        // fails. Either one is enough to open the document.
        if (!authenticate(handler, passwords.getOwnerPassword())
            && !authenticate(handler, passwords.getUserPassword())) {
            throw new ApiException(762,
                "Input correct owner password or user password");
        }

        EncryptionParams2 algorithm = new EncryptionParams2();
        algorithm.setVersion(version);
        algorithm.setKeyLength(keyLength);
        ObjectEncryptor encryptor = new ObjectEncryptor();
        encryptor.setSecurityHandler(handler);
        encryptor.setParams(algorithm);
        return encryptor;
    }

    private static int intEntry(Dictionary dict, String key, int defaultValue)
        throws IOException, ApiException {

        PdfInteger value = dict.getInteger(key);
        return value == null ? defaultValue : value.getValue();
    }

    /**
     * Any ApiException from the handler counts as a wrong password, so the other password can
     * still be tried.
     */
    private static boolean authenticate(StandardSecurityHandler handler,
        byte[] password) {

        try {
            handler.authenticate(password);
            return true;
        } catch (ApiException e) {
            return false;
        }
    }

    /**
     * Returns true if the first object of the file is a linearization
     * dictionary, that is a dictionary whose first key is /Linearized. Only
     * tokens are read, so a broken first object does not stop the loading.
     */
    private static boolean hasLinearizedFirstObject(RandomAccessSource source)
        throws IOException {

        // the header and the comment after it are skipped as comments
        source.seek(0);
        Tokenizer tokenizer = new Tokenizer(source);
        // After "n g obj", read() returns '<' as a delimiter. The second '<' is read raw from the
        // source, then '/' and the name token that must be "Linearized".
        return readObjectHeader(tokenizer) != null
            && tokenizer.read() == '<' && source.read() == '<'
            && tokenizer.read() == '/'
            && nextIsKeyword(tokenizer, LINEARIZED_KEY);
    }

    /**
     * Reads "n g obj"; returns {n, g}, or null if something else comes.
     */
    private static int[] readObjectHeader(Tokenizer tokenizer)
        throws IOException {

        int[] id = new int[2];
        for (int i = 0; i < 2; i++) {
            if (tokenizer.read() != Tokenizer.INVALID_TOKEN) {
                return null;
            }
            try {
                id[i] = NumberParser.parseInt(tokenizer.buffer,
                    tokenizer.length);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // The third token must be the keyword "obj"; otherwise the object header counts as absent.
        return nextIsKeyword(tokenizer, OBJ_KEYWORD) ? id : null;
    }

    private static boolean nextIsKeyword(Tokenizer tokenizer, byte[] keyword)
        throws IOException {

        return tokenizer.read() == Tokenizer.INVALID_TOKEN
            && tokenizer.consume(keyword);
    }
}
