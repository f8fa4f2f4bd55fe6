package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

/**
 * An indirect reference object is defined by object's ID and its version
 * (generation) number. The reference is denoted by the <b>R</b>
 * keyword in '1 0 R'.
 */
public class IndirectObject extends PdfObject {
	/**
	 * objectNumber2 and generation2 name the target object. The inherited objectNumber and
	 * generation belong to this reference itself.
	 */
	int objectNumber2;
	int generation2;
	/**
	 * next links references that share one target. setIds and clearParent are passed along this
	 * chain.
	 */
	IndirectObject next = null;

	/**
	 * Creates new instance of IndirectObject.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 * @param objectNumber
	 *            unique ID that keeps the indirect object in PDF file
	 * @param generation
	 *            revision number that keeps the indirect object in PDF file
	 */
	protected IndirectObject(PdfObjectFactory document, int objectNumber, int generation) {
		super(document, objectNumber, generation);
	}

	/**
	 * Creates new instance of IndirectObject.
	 * 
	 * @param document
	 *            PdfObjectFactory
	 * @param objNo
	 *            unique ID that keeps the indirect object in PDF file
	 * @param gen
	 *            revision number that keeps the indirect object in PDF file
	 * @param objNo2
	 *            unique ID that keeps the direct object in PDF file
	 * @param gen2
	 *            revision number that keeps the direct object in PDF file
	 */
	protected IndirectObject(PdfObjectFactory document, int objNo, int gen, int objNo2, int gen2) {
		super(document, objNo, gen);
		setIds(objNo2, gen2);
	}

	/*
	 * Creates new instance of IndirectObject
	 */
	protected IndirectObject(PdfObjectFactory document, int objNo, int gen, PdfObject object) {
		super(document, objNo, gen);
		// Only the target's number and generation are taken; the object itself is not kept.
		setIds(object.getObjectNumber(), object.getGeneration());
	}

	/**
	 * Deep IndirectObject object cloning.
	 */
	protected Object clone() {
		// The clone names the same target but is not appended to this chain.
		IndirectObject clone = (IndirectObject) getDocument().createObject(PdfObject.TYPE_REFERENCE, isIndirectObject());
		clone.setIds(getObjectNumber2(), getGeneration2());
		return clone;
	}

	/**
	 * Sets the object unique ID and revision number in PDF file.
	 * 
	 * @param objNo
	 *            object number of the indirect form
	 * @param gen
	 *            revision number of the indirect form
	 */
	public void setIds(int objNo, int gen) {
		// -1 is refused for either part. Other values are not range-checked.
		if (objNo == -1 || gen == -1) {
			throw new IllegalArgumentException("indirect obj cannnot be set id as -1");
		}
		this.objectNumber2 = objNo;
		this.generation2 = gen;
		// Passing the ids along the chain is recursive, costing one stack frame per link.
		if (next != null)
			next.setIds(objNo, gen);
	}

	/**
	 * Returns referenced object unique ID in PDF file.
	 * 
	 * @return referenced object unique ID.
	 * @see IndirectObject#setIds(int, int)
	 */
	public int getObjectNumber2() {
		return objectNumber2;
	}

	/**
	 * Returns referenced object revision number.
	 * 
	 * @return referenced object revision.
	 */
	public int getGeneration2() {
		return generation2;
	}

	/**
	 * Returns the referenced object, following nested references.
	 * 
	 * @return the referenced object, or <code>null</code> if it is missing or
	 *         has another generation.
	 */
	public PdfObject resolve() throws IOException, ApiException {
		// Lookup is by number only. The generation check below returns null for a stale reference
		// instead of the object now under that number.
		PdfObject o = getDocument().getObject(getObjectNumber2());
		if (o == null)
			return null;

		// the reference is not the last generation
		if (o.getGeneration() != getGeneration2())
			return null;

		// handles a nested indirect objects
		if (o.getType() == PdfObject.TYPE_REFERENCE)
			o = ((IndirectObject) o).resolve();
		return o;
	}

	/**
	 * Returns unique ID of indirect object of <b>this</b> object.
	 * 
	 * @return this object unique ID.
	 */
	public int getObjectNumber() {
		return objectNumber;
	}

	/**
	 * Returns revision number of indirect object of <b>this</b> object.
	 * 
	 * @return this object's revision number.
	 */
	public int getGeneration() {
		return generation;
	}

	/**
	 * Returns correct PDF object type.
	 * 
	 * @see PdfObject#getType()
	 */
	public int getType() {
		return 9;
	}

	/**
	 * Write the object into byte stream.
	 * 
	 * @see PdfObject#write(ByteOutput, ObjectEncryptor, ObjectState)
	 */
	public void write(ByteOutput out, ObjectEncryptor encripData, ObjectState os) throws IOException {

		// The output form is "num gen R", e.g. "12 0 R".
		out.write(Integer.toString(objectNumber2).getBytes());
		out.write(0x20);
		out.write(Integer.toString(generation2).getBytes());
		out.write(0x20);
		out.write('R');
	}

	/**
	 * Returns correct length of the object.
	 * 
	 * @see PdfObject#getLength()
	 */
	public int getLength() {
		// The 3 counts the two spaces and R, so "12 0 R" gives 2 + 1 + 3 = 6.
		int len = Integer.toString(objectNumber2).length() + Integer.toString(generation2).length() + 3; // 0 0 R 
		return len;
	}

	/**
	 * Replaces the referenced object number when it equals srcNo.
	 */
	public void onIdsChanged(int srcNo, int destNo) {
		// Only the number is remapped; generation2 is kept, and unlike setIds the change is not
		// passed to next.
		if (objectNumber2 == srcNo) {
			objectNumber2 = destNo;
		}
	}

	// ----------------------------------
	// Chain of indirect objects sharing the same reference
	// ----------------------------------
	/*
	 * Appends an object to the end of the chain; setIds is passed along it.
	 */
	public void append2(IndirectObject object) {
		// Appending walks the whole chain recursively, so its cost grows with the chain length.
		if (this.next != null) {
			next.append2(object);
		} else {
			this.next = object;
		}
	}

	/*
	 * Returns the next object of the chain.
	 */
	public IndirectObject getNext() {
		return this.next;
	}

	/**
	 * Clear resources
	 * 
	 * @see PdfObject#clearParent()
	 */
	public void clearParent() {
		// The rest of the chain is cleared before this object, and the link is then dropped.
		if (this.next != null) {
			this.next.clearParent();
			this.next = null;
		}
		super.clearParent();
	}
}
