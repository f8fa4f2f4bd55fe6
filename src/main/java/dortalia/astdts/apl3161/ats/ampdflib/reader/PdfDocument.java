package dortalia.astdts.apl3161.ats.ampdflib.reader;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.AcroForm;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.CrossReferenceTable;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.FontDictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.FormFields;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PageTree;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfInteger;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObjectFactory;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPosition;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.StandardEncryptDictWriter;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.XmpMetadata;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A class with methods needed to work with a document stored in a PDF file.
 */ //----------------------------------------------------------------------------

public final class PdfDocument {

    /**
     * Stores where this document data exists within the file.
     */
    private PdfPosition source;
    private PdfObjectFactory xref;
    private Dictionary outlines;
    private ArrayList objectStreams = new ArrayList();
    private boolean repaired;  // bit 1 of the AcroForm flags, read when loading
    private FormFields formFields;
    // keeps one instance of each font type
    private HashMap fontCache = new HashMap();
    private AcroForm acroForm = null;
    private XmpMetadata metadata = null;
    // Input information
    private EncryptionPasswords inputSource;
    private boolean linearized;  // set by the loader

    /**
     * xref must be assigned before hasAcroFormFlag runs, because that reads the catalog through
     * the trailer.
     */
    protected PdfDocument(PdfObjectFactory xref, PdfPosition source,
        EncryptionPasswords inputSource, RandomAccessSource root)
        throws IOException, ApiException {

        setSource(source);
        this.inputSource = inputSource;
        this.xref = xref;
        // Gives the factory a back-reference to this document.
        xref.setDocument(this);
        // Reading the flag also caches acroForm when the catalog has one.
        repaired = hasAcroFormFlag();
    }

    public void setSource(PdfPosition source) {
        this.source = source;
    }

    public PdfPosition getSource() {
        return source;
    }

    public PdfObjectFactory getXref() {
        return xref;
    }

    public CrossReferenceTable getTrailer() {
        return xref.getXref();
    }

    public void applyUpdate(RandomAccessSource root, CrossReferenceTable xref) {
        // The factory takes the update's source and table for later lookups.
        this.xref.initialize(root, xref);
    }

    public Dictionary getCatalog()
            throws IOException, ApiException {

        return getTrailer().getTrailerDict().getRoot();
    }

    public AcroForm getAcroForm(boolean create)
            throws IOException, ApiException {

        // A null result is not cached, so a later call with create set to true can still make a
        // new form. With create set to false and no AcroForm entry, this returns null.
        if (acroForm == null) {
            Dictionary formDict = (Dictionary)
                getCatalog().get("AcroForm");
            if (formDict != null) {
                acroForm = new AcroForm(formDict);
            } else if (create) {
                acroForm = new AcroForm(this);
            }
        }
        return acroForm;
    }

    public XmpMetadata getMetadata()
            throws IOException, ApiException {

        // An absent Metadata stream is not cached, so each call looks it up again.
        if (metadata == null) {
            PdfStream metadataStream =
                getCatalog().getStream("Metadata");
            if (metadataStream != null) {
                metadata = new XmpMetadata(metadataStream);
            }
        }
	
    	return metadata;
    }
	
    public boolean hasAcroFormFlag() throws IOException, ApiException {
        boolean acroFormFlag = false;
        AcroForm pdfObjectFactoryAcroForm = getAcroForm(false);

        if(pdfObjectFactoryAcroForm != null) {
            // Bit 1 is the lowest bit, value 1.
            acroFormFlag = ((pdfObjectFactoryAcroForm.getSignatureFlags() & 1) != 0);
        }

        return acroFormFlag;
    }

    public int getPageCount() throws IOException, ApiException {

        int pages = 0;
        // A missing or non-dictionary Pages entry, or a missing Count, gives 0. Count is cast to
        // PdfInteger.
        PdfObject pageObject = getCatalog().get("Pages");
        // type 1 is a dictionary
        if (pageObject != null && pageObject.getType() == PdfObject.TYPE_DICTIONARY) {
            Dictionary pageDict = (Dictionary) pageObject;
            if (pageDict.containsKey("Count")) {
                pages = ((PdfInteger) pageDict.get("Count")).getValue();
            }
        }
        return pages;
    }

    //------------------------------------------------------------------------
    public PdfPage getPage(int page) throws IOException, ApiException {

        PdfPage pdfPage = null;

        // Negative numbers count from the end. With 10 pages, -1 becomes 10 and -10 becomes 1,
        // while -11 becomes 0 and then returns null below.
        if (page < 0) {
            page *= -1;
            page--;
            page = getPageCount() - page;
        }

        // Page 0 and out-of-range negatives end below zero here.
        page--;  // to account for PDF page numbering starting from 1
        if (page < 0)
            return null;

        PdfObject result = getCatalog().get("Pages");
        if (result == null) {
            throw new ParseApiException(505,
                "pages object does not exist.");
        }
        // findPage takes a zero-based index.
        PageTree pageTree = new PageTree((Dictionary)result);
        pdfPage = pageTree.findPage(page);

        return pdfPage;
    }

    //------------------------------------------------------------------------
    /**
     * Returns true if the object factory holds cached objects.
     */
    public boolean hasUpdates() {
        return getXref().getCachedObjects().size() > 0;
    }

    //------------------------------------------------------------------------
    /**
     * Returns the object count reported by the cross reference table.
     */
    public int getObjectCount() {
        return getTrailer().getMaxObjectNumber();
    }

    /**
     * Returns the form fields, creating them on first use.
     */
    public FormFields getFormFields() {
        if (formFields == null) {
            // Created once and reused on later calls.
            Dictionary objectDict = xref.newDictionary(true);
            formFields = new FormFields(objectDict);
        }
        return formFields;
    }

    /**
     * Gets the font of the specified type.
     * @param abbrId the font type, from 0 to 3.
     * @return the Font Instance.
     */
    public FontDictionary getFont(int abbrId) {

        // Fonts are cached by abbreviation, so each of the four types is built once per document.
        if (abbrId < 0 ||
                abbrId > 3)
            throw new IllegalArgumentException("bad font type.");

        FontDictionary fontDict = (FontDictionary)
                fontCache.get(FontDictionary.fontAbbreviation(abbrId));
        if (fontDict == null) {
            fontDict = new FontDictionary(this, abbrId);
            fontCache.put(FontDictionary.fontAbbreviation(abbrId),
                fontDict);
        }

        return fontDict;
    }

    public boolean hasObjectStreams() {
        return xref.isEncrypted();
    }

    /**
     * Returns true if the document is encrypted.
     */
    public boolean isEncrypted() {
        return xref.isEncrypted();
    }

    /**
     * Returns true if the first object of the file is a linearization
     * dictionary.
     */
    public boolean isLinearized() {
        return linearized;
    }

    void setLinearized(boolean linearized) {
        this.linearized = linearized;
    }


    StandardEncryptDictWriter getXrefEntries() throws IOException, ApiException {

        return getTrailer().getEncryption();
    }

    /**
     * If existing, returns information about the encryption of this
     * document.
     */
    public ObjectEncryptor getEncryption() {
        return xref.getEncryption();
    }

    /**
     * Returns the info dictionary in the trailer as a Dictionary object.  This
     * contains title, author, etc. of the original document.  This may return
     * null if there is no info dictionary.
     */
    public Dictionary getInfo() throws IOException, ApiException {
        Dictionary infoDict = null;
        PdfObject infoObj = getTrailer().findObject("Info");
        // An Info entry that is not a dictionary is treated as absent.
        if (infoObj != null && infoObj.getType() == PdfObject.TYPE_DICTIONARY)
            infoDict = (Dictionary) infoObj; 
        return infoDict;
    }

    public byte[] getStreamBytes(int streamId) throws IOException, ApiException {

        return getTrailer().getDocumentId(streamId);
    }

    /**
     * Returns whether bit 1 of the AcroForm flags was set when the document
     * was loaded.
     */
    public boolean isRepaired() {
        return repaired;
    }

    public RandomAccessSource getRoot() {
        return xref.getSource();
    }

    public void setSecurityInfo(StandardEncryptDictWriter encryptDict) {
        getTrailer().getTrailerDict().setEncryption(encryptDict);
    }

    public void setInputSource(EncryptionPasswords inputSource) {

        this.inputSource = inputSource;
    }

    public EncryptionPasswords getInputSource() {

        return inputSource;
    }

    /**
     * Clears references to parsed objects maintained by this class.  This method
     * can be used when finished with the document.
     */
    public void close() {

        // Each field is null-checked before release, so calling close twice is harmless.
        // Afterwards, methods that reach xref throw NullPointerException.
        this.source = null;

        if (outlines != null) {
            outlines.clearParent();
            outlines = null;
        }

        if (objectStreams != null) {
            for (int i = 0; i < objectStreams.size(); i++) {
                 // Entries are nulled before the list is cleared and dropped.
                 objectStreams.set(i, null);
            }
            objectStreams.clear();
            objectStreams = null;
        }
        
        if (formFields != null) {
            formFields.clear();
            formFields = null;
        }

        if (fontCache != null) {
            // Values are cleared before the map itself is emptied.
            PdfObject.clearValues(fontCache);
            fontCache.clear();
            fontCache = null;
        }

        if(acroForm != null) {
            acroForm.clear();
            acroForm = null;
        }

        if(metadata != null) {
            metadata.clear();
            metadata = null;
        }

        // cleaning up Input source
        inputSource = null;

        if(xref != null) {
            xref.close();
            xref = null;
        }
    }
}
