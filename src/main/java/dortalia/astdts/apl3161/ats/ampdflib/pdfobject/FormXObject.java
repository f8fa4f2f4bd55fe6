/*
 * Builds a form XObject stream. The constructors create an empty stream through PdfStreamHolder,
 * and initFormXObject then fills in its content and dictionary. The dictionary gets a bounding box
 * from the given width and height, a resource dictionary whose procedure set names PDF, Type,
 * Subtype and FormType entries, and an identity matrix. makeBlank can later overwrite the content,
 * FormType, Matrix and BBox of the same stream while leaving Resources as it is.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;

/**
 * <p>Title: FormXObject.java</p>
 * <p>Description: PDFのフォームを表すオブジェクト。</p>
 */

public class FormXObject extends PdfStreamHolder {

	PdfDocument host;
	PdfObjectFactory document;
	
	/**
	 * コンストラクタ。
	 * 
	 * @param host
	 * @param content
	 * @param width
	 * @param height
	 * @param formType
	 */
	public FormXObject(PdfDocument host, String content, double width, double height, int formType) {
		// A null string is passed on as null bytes; otherwise the platform default charset encodes
		// it.
		this(host, content == null ? null : content.getBytes(), width, height, formType);
	}
	
	public FormXObject(PdfDocument host, byte[] data, double width, double height, int formType) {
		super(host, null);
		this.host = host;
		this.document = host.getXref();
		initFormXObject(data, width, height, formType);
	}
	
	private void initFormXObject(byte[] data, double width, double height, int formType) {
		
		setContent(data);
		Dictionary resource = document.newDictionary(false);
		PdfArray procSet = document.newArray(false);
		PdfArray bbox = document.newArray(false);
		bbox.addNumber(0.0);
		bbox.addNumber(0.0);
		bbox.addNumber(width);
		bbox.addNumber(height);
		
		dictionary.putObject("BBox", bbox);
		procSet.addName("PDF");
		resource.putObject("ProcSet", procSet);
		dictionary.putObject("Resources", resource);
		dictionary.putName("Type", "XObject");
		dictionary.putName("Subtype", "Form");
		dictionary.putInt("FormType", formType);
		PdfArray martix = document.newArray(false);
		martix.addInt(1);
		martix.addInt(0);
		martix.addInt(0);
		martix.addInt(1);
		martix.addInt(0);
		martix.addInt(0);
		dictionary.putObject("Matrix", martix);
		// Links the dictionary to the held stream, which copies the stream's object and generation
		// numbers into it and registers it through registerIndirect.
		dictionary.setParentFromHolder(this);
	}
	
	public void makeBlank() throws IOException, ParseApiException {
		setContent(new String("% DSBlank\n").getBytes());
		dictionary.putInt("FormType", 1);
		PdfArray martix = document.newArray(false);
		martix.addInt(1);
		martix.addInt(0);
		martix.addInt(0);
		martix.addInt(1);
		martix.addInt(0);
		martix.addInt(0);
		dictionary.putObject("Matrix", martix);
		PdfArray bbox = document.newArray(false);
		bbox.addInt(0);
		bbox.addInt(0);
		bbox.addInt(100);
		bbox.addInt(100);
		dictionary.putObject("BBox", bbox);
	}
	
}
