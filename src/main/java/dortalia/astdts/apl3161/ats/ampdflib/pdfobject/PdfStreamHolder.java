/*
 * Holds a PdfStream and its dictionary for subclasses, either building a new stream from the
 * document and data or wrapping an existing one. Both fields refer to the same stream the
 * superclass holds until clear releases them.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;

/**
 * <p>Title: PdfStreamHolder.java</p>
 * <p>Description: オブジェクトがPDFストリームのときのハンドラーを提供する基底クラス</p>
 */

public class PdfStreamHolder extends PdfObjectHolder {

	PdfStream stream;
	Dictionary dictionary;
	
	public PdfStreamHolder(PdfDocument document, byte[] data) {
		super(new PdfStream(document, data));
		// object is the stream just passed to the superclass, so this cast cannot fail.
		stream = (PdfStream)object;
		dictionary = stream.getDictionary();
	}
	
	public PdfStreamHolder(PdfStream stream) {
		super(stream);
		this.stream = stream;
		dictionary = stream.getDictionary();
	}
	
	public void setContent(byte[] data) {
		stream.setRawData(data);
	}

	public PdfStream getStream() {return stream;}
	public Dictionary getDictionary() {return dictionary;}
	public Dictionary getDecodeParams(boolean resolve) throws IOException,	ApiException {
		return stream.getResources(resolve);
	}
	public Dictionary getFilter(boolean resolve) throws IOException, ApiException {
		return stream.getXObject(resolve);
	}

	/**
	 * コンテントストリームのデータを返す。
	 * 
	 * @return byte[]
	 * @throws IOException
	 */
	public byte[] getDecodedBytes() throws IOException {
		return stream.readBytes();
	}
	
	/**
	 * 保持しているストリームと辞書の参照を開放する。
	 */
	public void clear() {
		// Cuts the parent links before dropping the references; afterwards, methods that use
		// stream or dictionary throw NullPointerException.
		if (stream != null) {
			stream.clearParent();
			stream = null;
		}
		if (dictionary != null) {
			dictionary.clearParent();
			dictionary = null;
		}
		super.clear();
	}
	
}
