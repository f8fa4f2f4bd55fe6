package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.ats.ampdflib.signature.SignatureFinder;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParser;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.pdfobject.PdfParseException;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.io.CachedSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.FileSource;
import dortalia.astdts.apl3161.pdfobject.PdfDictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;
import dortalia.astdts.apl3161.pdfobject.PdfDictionaryImpl;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Represents a PDF-document and its time-stamp signatures.
 */

public class PdfDocument {

    /** Time-stamp signatures of the document. */
    private TimestampSignature[] pages; 
    
    /**
     * Constructs a PDFDocument representing the specified PDF document (stream). The 
     * user and owner passwords are set to null
     * @param pdf the PDF document as a byte array
     * @throws IOException if the constructor has problems reading and parsing the document
     */
    public PdfDocument(byte[] pdf) throws IOException, TimeStampException {
        // Null passwords reach openDocument, which turns each one into an empty byte array.
        this(pdf, null, null);
    }
    
    /**
     * Constructs a PDFDocument representing the specified PDF document (stream).
     * @param pdf the PDF document as a byte array
     * @param userPassword the user password (may be null)     
     * @param ownerPassword the owner password (may be null)
     * @throws IOException if the constructor has problems reading and parsing the document
     */
    public PdfDocument(byte[] pdf, char[] userPassword, char[] ownerPassword) throws IOException, TimeStampException {
        // The null check is explicit so a null array fails here, before any source is built.
        if (pdf == null) {
            throw new NullPointerException("PDFDocument is null");
        }
        ByteArraySource memory = new ByteArraySource(pdf);
        loadPages(memory, userPassword, ownerPassword);
        if (memory != null) {
            memory.close();
            memory = null;
        }
    }
    
    /**
     * Constructs a PDFDocument representing a PDF document on the supplied file. 
     * The user and owner passwords are set to null
     * @param file the PDF document file
     * @throws IOException if the constructor has problems reading and parsing the document
     */
    public PdfDocument(RandomAccessFile file) throws IOException, TimeStampException {
        this(file, null, null);
    }
    
    /**
     * Constructs a PDFDocument representing a PDF document on the supplied file.
     * @param file the PDF document file
     * @param userPassword the user password (may be null)     
     * @param ownerPassword the owner password (may be null)
     * @throws IOException if the constructor has problems reading and parsing the document
     */
    public PdfDocument(RandomAccessFile file, char[] userPassword, char[] ownerPassword) throws IOException, TimeStampException {
        if (file == null) {
            throw new NullPointerException("PDFDocument is null");
        }
        // Nothing in this class closes the file, so the caller keeps ownership of it.
        CachedSource source = new CachedSource(new FileSource(file));
        loadPages(source, userPassword, ownerPassword);
    }
    
    /**
     * Returns the time-stamp signatures of this document.
     * @return the time-stamp signatures of this document
     */
    public TimestampSignature[] getPages() {
        // Returns the internal array, not a copy, so a caller's changes affect this document.
        return pages;
    }
    
    /**
     * Returns the last time-stamp signature of this document.
     * @return the last time-stamp signature, or null if there is none
     */
    public TimestampSignature getLastPage() {
        // With no matching signatures the array is empty, not null, and this returns null.
        if (pages.length == 0) {
            return null;
        }
        return pages[pages.length - 1];
    }
    
    /**
     * Parses the time-stamp signatures from a document source.
     * @param source the source
     * @param userPassword the user password (may be null)     
     * @param ownerPassword the owner password (may be null)
     * @return the time-stamp signatures
     */
    static TimestampSignature[] parsePages(RandomAccessSource source, char[] userPassword, char[] ownerPassword) throws IOException, TimeStampException {
        TimestampSignature[] ret;
        
        PdfDictionary[] dicts = null;
        dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument document = null;
        try {
            // Read mode 0 is always used when parsing signatures.
            document = openDocument(source, userPassword, ownerPassword, 0);
            dicts = collectSignatures(document);
            ret = new TimestampSignature[dicts.length];
            
            // The signatures keep the order given by collectSignatures, and getLastPage relies on
            // that order.
            for (int i = 0, length = dicts.length; i < length; i++) {
                ret[i] = TimestampSignature.parse(dicts[i]);                
            }
                
        } catch (PdfParseException e) {
            // Parse failures are rethrown as TimeStampException with the prefix "Illegal document
            // structure: ".
            throw new TimeStampException("Illegal document structure: " + e.getMessage(), e);
        } catch (TimeStampException te) {
            // TimeStampException and IOException pass through unchanged, so callers see the
            // original message.
            throw te;
        } catch (IOException e) {
            throw e;
        } finally {
            // Runs on success and on failure. If collection failed, dicts is still null and only
            // the document is closed.
            if (dicts != null) {
                for (int i = 0, length = dicts.length; i < length; i++) {
                    dicts[i].release();
                    dicts[i] = null;
                }
                dicts = null;
            }
            if (document != null) {
                document.close();
                document = null;
            }
        }
        return ret;
    }

    /**
     * Opens a document with the given read mode.
     * @param source the source
     * @param userPassword the user password (may be null)     
     * @param ownerPassword the owner password (may be null)
     * @param mode the read mode
     * @return the document
     */
    static dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument openDocument(RandomAccessSource source, char[] userPassword, char[] ownerPassword, int mode) throws IOException, TimeStampException {
        dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument iDocument = null;
        byte[] ui = null;
        byte[] oi = null;
        try {
            byte[] emptyPw = new byte[0];
            // Each char is encoded as ISO-8859-1, so "é" becomes the single byte 0xE9. A char
            // outside Latin-1 becomes '?'. A null password becomes an empty array.
            ui = userPassword != null ? (new String(userPassword)).getBytes("ISO-8859-1") : emptyPw;
            oi = ownerPassword != null ? (new String(ownerPassword)).getBytes("ISO-8859-1") : emptyPw;
            // The owner password comes first and the user password second.
            EncryptionPasswords encryptionPasswords = new EncryptionPasswords(oi, ui);
            iDocument = new PdfDocumentParser().open(source, encryptionPasswords, mode);
        } catch (ApiException e) {
            // TSSPdfTSTValidator.returnErrorCode matches on this "Could not open document: "
            // prefix. Changing it changes the returned error codes.
            throw new TimeStampException("Could not open document: " + e.getMessage(), e);
        }
        return iDocument;
    }
    
    /**
     * Collects the signature dictionaries of the document using ampdflib. 
     * @param document the document
     * @return the signature dictionaries
     */
    static PdfDictionary[] collectSignatures(dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument document) throws IOException, TimeStampException {
        Vector signatures = null;
        ArrayList annotations = null;
        PdfDictionary[] dictionaries = null;
        SignatureFinder finder;
        try {
            finder = new SignatureFinder();
            finder.setDocument(document);
            // Only annotations found under this name are examined.
            annotations = finder.findSignatures("dortalia_VISUAL_TSA");
            signatures = new Vector();    
            for (int i = 0; i < annotations.size(); i++) {
                WidgetAnnotation annotation = (WidgetAnnotation) annotations.get(i); 
                // only annotations that contain every one of these keys are used
                final String[] keys = new String[] {"P", "V"};
                int j = 0;
                for (; j < keys.length; j++) {
                    if (!annotation.containsKey(keys[j])) {
                        break;
                    }
                }
                if (j != keys.length) {
                    continue;
                }
                // P must also resolve to a reference. Having the key is not enough.
                if (annotation.getReference("P") != null) {
                    signatures.add(new PdfDictionaryImpl(annotation.getDelegate()));
                }
            }
            dictionaries = new PdfDictionary[signatures.size()];
            signatures.copyInto(dictionaries);
            if (signatures != null) {
                signatures.removeAllElements();
                signatures = null;
            }
            if (annotations != null) {
                annotations.clear();
                annotations = null;
            }
            
        } catch (ApiException e) {
            // The message uses e itself, so it includes the exception's class name as well as its
            // message.
            throw new TimeStampException("Detected malformed PDF structure: " + e, e);
        }
        return dictionaries;
    }

    /**
     * Loads the time-stamp signatures of this PDFDocument. 
     * @param file the PDF document source
     * @param userPassword the user password (may be null)     
     * @param ownerPassword the owner password (may be null)
     */
    private void loadPages(RandomAccessSource file, char[] userPassword, char[] ownerPassword) throws IOException, TimeStampException {
        // pages is assigned only if parsing completes without throwing.
        pages = parsePages(file, userPassword, ownerPassword);
    }
}
