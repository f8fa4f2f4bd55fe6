/*
 * Holds a PDF boolean value and writes it as the keyword true or false followed by a space.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

public class PdfBoolean extends PdfObject {

	boolean value;
	
	protected PdfBoolean(PdfObjectFactory resources, int objectNumber, int generation) {
		super(resources, objectNumber, generation);
		value = false;
	}

	protected PdfBoolean(PdfObjectFactory resources, int objectNumber, int generation, boolean value) {
		super(resources, objectNumber, generation);
		this.value = value;
	}
	
	/**
	 * Builds the copy through the document's createObject, passing TYPE_BOOLEAN and whether this
	 * object is indirect, then copies the value.
	 */
	protected Object clone() {
		PdfBoolean o = null;
		o = (PdfBoolean)getDocument().createObject(TYPE_BOOLEAN, isIndirectObject());
		o.setValue(getValue());
		return o;
	}
	
	public void setValue(boolean value) {
		this.value = value;
	}
	
	public boolean getValue() {
		return value;
	}
	public int getType(){return TYPE_BOOLEAN;}
	
	public void write(ByteOutput output, ObjectEncryptor encryptor, ObjectState state) throws IOException {
		if (value) {
			output.write("true".getBytes());
		} else {
			output.write("false".getBytes());
		}
		output.write(' ');
	}
	
	/**
	 * Matches the bytes that write emits, including the trailing space: "true " is 5 and "false "
	 * is 6.
	 */
	public int getLength() {
		if (value) return 5;
		else return 6;
	}
	
}
