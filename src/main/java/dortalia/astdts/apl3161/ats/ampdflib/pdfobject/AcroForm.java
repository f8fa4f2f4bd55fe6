package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.DecodeException;
import dortalia.astdts.apl3161.ats.ampdflib.image.FileUtils;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

import java.io.IOException;

/**
 * Wraps the document's interactive form dictionary and keeps its Fields, SigFlags and DR entries.
 */
public class AcroForm extends DocumentWrapper {
  /**
  * Signature flag values.
  */
  public class FieldFlags {
    public static final int SIGNATURES_EXIST = 0x00000001;
    public static final int APPEND_ONLY      = 0x00000002;
  }

  private static byte[] dsxData;
  private static byte[] dsyData;

  static {
    // Both resources are loaded once, at class load. A read failure or a missing resource throws
    // DecodeException, so the class fails to initialize.
    try {
      dsxData = FileUtils.readResource(AcroForm.class, "DSx.dat");
    } catch (IOException io) {
      throw new DecodeException(io);
    }

    if (dsxData == null) {
      throw new DecodeException("could not find resource");
    }

    try {
      dsyData = FileUtils.readResource(AcroForm.class, "DSy.dat");
    } catch (IOException io) {
      throw new DecodeException(io);
    }

    if (dsyData == null) {
      throw new DecodeException("could not find resource");
    }
  }

  /**
  * Creates an acro form from the given dictionary.
  */
  public AcroForm(Dictionary delegate) {
    super(delegate);
  }

  /**
  * Creates the acro form dictionary and adds it to the catalog. The "Fields" entry is created and left empty.
  * @param doc the document to add the form to
  */
  public AcroForm(PdfDocument doc) throws IOException, ApiException {
    // The form dictionary is created first, then linked from the catalog under "AcroForm", then
    // given an empty Fields array.
    super(doc.getXref().newDictionary(true));

    PdfObjectFactory fact = doc.getXref();
    Dictionary catalogDict = doc.getCatalog();
    catalogDict.putObject("AcroForm", this);
    PdfArray fields = fact.newArray(false);
    this.putObject("Fields", fields);
  }

  /**
  * Returns the form's field list. Returns null if the field list is missing.
  */
  public PdfArray getFields() throws IOException, ApiException {
    PdfObject result = getObject("Fields");
    // A Fields entry of the wrong type is reported the same way as a missing one.
    if (result == null || result.getType() != PdfObject.TYPE_ARRAY) { // array
      result = null;
    }
    return (PdfArray) result;
  }

  /**
  * Adds to the "Fields" list. The parameter may not be null.
  * @param pdict dictionary to be added
  */
  public void addField(Dictionary pdict) throws IOException, ApiException {
    // Unlike getFields, the entry is cast here without a type check.
    PdfArray fields = (PdfArray) getObject("Fields");
    if (fields == null) {
      throw new ApiException("Missing Fields entry");
    }
    fields.add(resources.newReference(pdict, false));
  }

  /**
  * Returns the signature flags ("SigFlags").
  */
  public int getSignatureFlags() throws IOException, ApiException {
    // A missing SigFlags entry reads as 0, meaning no flags are set.
    int result = 0;
    PdfInteger flags = (PdfInteger) getObject("SigFlags");
    if (flags != null) {
      result = flags.getValue();
    }
    return result;
  }

  /**
  * Sets the signature flags ("SigFlags").
  */
  public void setSignatureFlags(int flag) throws IOException, ApiException {
    // An existing SigFlags object is updated in place. A new object is created only when the entry
    // is absent.
    PdfInteger sf = (PdfInteger) getObject("SigFlags");
    if (sf == null) {
      sf = resources.newNumber(flag, false);
      putObject("SigFlags", sf);
    }
    sf.setValue(flag);
  }

  /**
  * Returns the default appearance string. A null is returned when it doesn't exist.
  */
  public PdfString getDefaultAppearance() throws IOException, ApiException {
    return (PdfString) getObject("DA");
  }

  /**
   * Creates DR and DR/Font when they are missing, and adds document font 3 under its abbreviation.
   * Existing entries are never replaced.
   */
  void ensureDefaultResources() throws IOException, ApiException {
    PdfDocument doc = resources.document;
    Dictionary dicDr = (Dictionary) getObject("DR");
    if (dicDr == null) {
      dicDr = resources.newDictionary(false);
      putObject("DR", dicDr);
    }

    Dictionary fonts = (Dictionary) dicDr.get("Font");
    if (fonts == null) {
      fonts = resources.newDictionary(false);
      dicDr.putObject("Font", fonts);
    }

    if (!fonts.containsKey(FontDictionary.fontAbbreviation(3))) {
      FontDictionary font = doc.getFont(3);
      fonts.putObject(FontDictionary.fontAbbreviation(3), font);
    }

    if ((dicDr.get("Encoding") instanceof Dictionary) && ((Dictionary) dicDr.get("Encoding")) == null) {
      Dictionary pDocEnc = doc.getFormFields().getDelegate();
      Dictionary encDict = resources.newDictionary(false);
      encDict.putObject("PDFDocEncoding", pDocEnc);
      dicDr.putObject("Encoding", encDict);
    }
  }

  /**
   * dicDr must not be null. DSx is the only key checked, and DSy and DSz are added together with
   * it. So if DSx is present, none of the three is added again.
   */
  void addDefaultXObjects(PdfDocument doc, Dictionary dicDr) throws IOException, ApiException {
    Dictionary xObjects = (Dictionary) dicDr.get("XObject");
    if (xObjects == null) {
      xObjects = resources.newDictionary(false);
      dicDr.putObject("XObject", xObjects);
    }

    if (!xObjects.containsKey("DSx")) {
      FormXObject obj = new FormXObject(doc, dsxData, 100.0, 100.0, 1);
      // The Filter is set after construction and declares the stream data FlateDecode-encoded.
      obj.getDictionary().putObject("Filter", resources.newName("FlateDecode"));
      xObjects.putObject("DSx", obj);
      obj = new FormXObject(doc, dsyData, 100.0, 100.0, 1);
      obj.getDictionary().putObject("Filter", resources.newName("FlateDecode"));
      xObjects.putObject("DSy", obj);
      obj = new FormXObject(doc, (String) null, 0.0, 0.0, 1);
      obj.makeBlank();
      xObjects.putObject("DSz", obj);
    }

  }

  /**
  * Updates the form and sets the signature flags.
  * @param doc the document that this form belongs to
  * @param fullUpdate signals the type of update to use
  */
  public void update(PdfDocument doc, boolean fullUpdate) throws IOException, ApiException {

    // ensureDefaultResources must run first, because it guarantees the DR dictionary that
    // addDefaultXObjects reads and requires.
    if (fullUpdate) {
      ensureDefaultResources();
      addDefaultXObjects(doc, (Dictionary) this.getObject("DR"));
    }
    // SigFlags is always overwritten with 3 (both bits set), whatever it held before.
    int flags = FieldFlags.SIGNATURES_EXIST | FieldFlags.APPEND_ONLY;
    setSignatureFlags(flags);
  }

  public void clear() {
    super.clear();
  }
}
