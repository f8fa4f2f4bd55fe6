package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

/**
 * An object of this class represents a null object. If a object has a null value,
 * it can be represented by either being omitted or being specified as the null
 * object.
 * <p>
 * The null object is a unique value used to represent references to nonexistent objects.
 */
public class NullObject extends PdfObject {
    /**
     * Create new NullObject.
     * 
     * @param document
     *            PdfObjectFactory
     */
    protected NullObject(PdfObjectFactory document, int objNo, int gen) {
	super(document, objNo, gen);
    }

    /**
     * Deep cloning NullObject.
     */
    protected Object clone() {
	// A null carries no value, so the clone only repeats the indirect flag of the original.
	NullObject obj = (NullObject) getDocument().createObject(PdfObject.TYPE_NULL, isIndirectObject());
	return obj;
    }

    /**
     * Returns correct PDF object type.
     * 
     * @see PdfObject#getType()
     */
    public int getType() {
	return 10;
    }

    /**
     * Write the object into byte stream.
     * 
     * @see PdfObject#write(ByteOutput, ObjectEncryptor, ObjectState)
     */
    public void write(ByteOutput out, ObjectEncryptor encripData, ObjectState os) throws IOException {
	// The keyword is never encrypted, so its length is always the 4 given by getLength.
	out.write("null".getBytes());
    }

    /**
     * Returns correct length of the object.
     * 
     * @see PdfObject#getLength()
     */
    public int getLength() {
	int len = 4; //null
	return len;
    }
}
