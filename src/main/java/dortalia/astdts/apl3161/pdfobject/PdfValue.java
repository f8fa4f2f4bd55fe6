package dortalia.astdts.apl3161.pdfobject;

import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.NullObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.NumberObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfName;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.TextValue;

/**
 * A class that represents a PDF value such as a PDF dictionary or PDF array.
 */
public class PdfValue implements PdfObject {
    /** The PDF value within this object. */
    final dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject value;

    /**
     * Creates a new instance of this class with the specified PDF value.
     *
     * @param value the value
     */
    public PdfValue(dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject value) {
        // A null value is accepted. isNull() then reports true, and every typed accessor throws
        // PdfParseException because instanceof fails.
        this.value = value;
    }

    /**
     * Returns this PDF value as a {@link PdfDictionary}
     *
     * @return this PDF value as a {@link PdfDictionary}
     * @throws PdfParseException upon failure to parse this PDF object as a dictionary
     */
    public PdfDictionary getDictionary() throws PdfParseException {
        // A new wrapper is built on every call.
        if (this.value instanceof Dictionary) {
            return new PdfDictionaryImpl((Dictionary) this.value);
        }
        throw new PdfParseException("Detected unexpected PDF object type. (expected: Array, actual: " + this.value + ")");
    }

    /**
     * Returns this PDF value as a {@link PdfArray}
     *
     * @return this PDF value as a {@link PdfArray}
     * @throws PdfParseException upon failure to parse this PDF object as an array
     */
    public PdfArray getArray() throws PdfParseException {
        if (this.value instanceof dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray) {
            return new PdfArrayImpl((dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray) this.value);
        }
        throw new PdfParseException("Detected unexpected PDF object type. (expected: Array, actual: " + this.value + ")");
    }

    /**
     * Returns the byte array value of this PDF value.
     *
     * @return the byte array value
     * @throws PdfParseException upon failure to parse this PDF value
     */
    public byte[] getBytes() throws PdfParseException {
        // Only a TextValue yields bytes; every other type throws.
        if (this.value instanceof TextValue) {
            return ((TextValue) this.value).getBytes2();
        }

        throw new PdfParseException("Detected unexpected PDF object type. (expected: String, actual: " + this.value + ")");
    }

    /**
     * Returns the value of this PDF value as an integer.
     *
     * @return the integer value
     * @throws PdfParseException upon failure to parse this PDF value as an int value
     */
    public int getInt() throws PdfParseException {
        if (this.value instanceof NumberObject) {
            return ((NumberObject) this.value).getValue();
        }

        throw new PdfParseException("Detected unexpected PDF object type. (expected: Numeric, actual: " + this.value + ")");
    }

    /**
     * Returns the underlying string value of this value.
     *
     * @return the string value
     * @throws PdfParseException upon failure to parse this PDF value
     */
    public String getString() throws PdfParseException {
        // Only a PdfName yields a string here; a TextValue is read through getBytes() instead.
        if (this.value instanceof PdfName) {
            return ((PdfName) this.value).getName();
        }

        throw new PdfParseException("Detected unexpected PDF object type. (expected: Numeric, actual: " + this.value + ")");
    }

    /**
     * Returns <tt>true</tt> if this object is equal to the specified object.
     *
     * @param obj the object to compare to
     * @return <tt>true</tt> if this object is equal to the specified object
     */
    public boolean equals(Object obj) {
        // Two wrappers are equal when their values share object number and generation, whatever
        // their content or wrapper subclass.
        if (!(obj instanceof PdfValue)) {
            return false;
        }

        PdfValue val = (PdfValue) obj;

        return this.value.getObjectNumber() == val.value.getObjectNumber() && this.value.getGeneration() == val.value.getGeneration();
    }

    /**
     * Returns the underlying PDF value in this PDF value.
     *
     * @return the PDF value
     */
    public dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject getValue() {
        return this.value;
    }

    /**
     * Returns <tt>true</tt> if the PDF object in this wrapper class is null.
     *
     * @return <tt>true</tt> if the PDF object in this wrapper class is null
     */
    public boolean isNull() {
        // Covers both a PDF null object and a missing Java reference.
        return this.value instanceof NullObject || this.value == null;
    }

    public void release() {
        // A dictionary has clearParent() called through its own type and then again through the
        // base type. Unlike isNull(), this needs a non-null value.
        if (value instanceof Dictionary) {
            ((Dictionary)value).clearParent();
        }
        value.clearParent();
    }
}
