/*
 * Base of every PDF value in this package: it carries object and generation numbers, an optional
 * parent, read and write offsets and the owning factory. A contained object takes its parent's
 * numbers through setParent, and registerIndirect climbs the parents until it reaches an indirect
 * object, which is cached in the factory. writeObject records the output position for the
 * cross-reference table, wraps indirect objects in obj and endobj, and leaves the body to each
 * subclass's write. Static counters tally constructions per type while counting is enabled.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.encrypt.ObjectEncryptor;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteOutput;

/*
 * PDFに現れる全ての項目のスーパークラス。
 * 他のPdfObjectに含まれるオブジェクトは、親(parent)を持つ。
 */
public abstract class PdfObject implements Cloneable, Comparable {
	
	/*
	 * PDFオブジェクトのタイプ。
	 * 
	 */
	public static final int TYPE_NONE = 0;
	public static final int TYPE_DICTIONARY = 1;
	public static final int TYPE_STREAM = 2;
	public static final int TYPE_INTEGER = 3;
	public static final int TYPE_NAME = 4;
	public static final int TYPE_STRING = 5;
	public static final int TYPE_HEX_STRING = 6;
	public static final int TYPE_BOOLEAN = 7;
	public static final int TYPE_ARRAY = 8;
	public static final int TYPE_REFERENCE = 9;
	public static final int TYPE_NULL = 10;
	public static final int TYPE_REAL = 11;
	/**
	 * Size of typeCounts; every TYPE_ value must stay below it because the numbering constructor
	 * indexes the array by getType().
	 */
	public static final int TYPE_COUNT = 12;
	
	protected int objectNumber = -1;
	protected int generation = -1;
	protected PdfObject parent = null;
	private long readOffset = -1; // ファイル上のオフセット位置
	private long writeOffset = -1; // ファイル上のオフセット位置
	protected PdfObjectFactory document;
	
	public static boolean countingEnabled = true;
	/**
	 * Indexed by TYPE_ value; only the numbering constructor increments it, so objects built by
	 * the other two constructors are not counted.
	 */
	public static int[] typeCounts = new int[TYPE_COUNT];
	
	/*
	 * 番号とジェネレーションを指定してPdfObjectを作成する。
	 * 
	 */
	protected PdfObject(PdfObjectFactory document, int objectNumber, int generation) {
		setNumbers(objectNumber, generation);
		this.document = document;
		if (countingEnabled) {
			// getType() runs here before the subclass's own fields are initialised, so its result
			// must not depend on them.
			typeCounts[getType()]++;
		}
	}
	
	/**
	 * Leaves both numbers at -1 and, when registable, registers the object with the document's
	 * cross-reference factory.
	 */
	protected PdfObject(PdfDocument document, boolean registable) {
		this.document = document.getXref();
		if (registable) {
			this.document.registerObject(this);
		}
	}
	
	protected PdfObject(PdfObject src) {
		document = src.getDocument();
		parent = src.parent;
		objectNumber = src.objectNumber;
		generation = src.generation;
		writeOffset = src.getWriteOffset();
		readOffset = src.getReadOffset();
	}

	/*
	 * cloneは実装しなくても良いようにnullを返す。
	 * 必要なサブクラスで個別にオーバーライドする。
	 * 
	 */
	protected Object clone() {
		return null;
	}
	
	/**
	 * Equality and hashCode use only the object number, so any two objects still numbered -1
	 * compare equal.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof PdfObject)) return false;
		PdfObject o = (PdfObject)obj;
		return (getObjectNumber() == o.getObjectNumber());
	}
	
	public int hashCode() {
		return getObjectNumber();
	}
	
	/*
	 * 番号のセット。ジェネレーションは変更しない。
	 */
	public void setGeneration(int number) {
		setNumbers(number, generation);
	}
	
	/*
	 * 番号とジェネレーションのset。
	 */
	public void setNumbers(int objectNumber, int generation) {
		this.objectNumber = objectNumber;
		this.generation = generation;
	}
	
	public PdfObjectFactory getDocument() {
		return document;
	}
	
	/**
	 * A second, different parent throws, and null detaches. Setting the same parent again changes
	 * nothing. A new parent passes its numbers to this object, and registration then moves up the
	 * chain.
	 */
	public void setParent(PdfObject parent) {
		if(parent != null && this.parent != null && this.parent != parent) {
			throw new IllegalArgumentException("parent is set already. ");
		}
		if (parent == null) {
			// 親を外す。
			this.parent = null;
		} else if (this.parent == null) {
			this.parent = parent;
			setNumbers(this.parent.getObjectNumber(), this.parent.getGeneration());
			// 間接オブジェクトとしてキャッシュに登録する。
			registerIndirect();
		}
	}
	
	public void setParentFromHolder(PdfObjectHolder holder) {
		setParent(holder.getObject());
	}

	/*
	 * 親の存在を返す。
	 * 親があったらtrue、ない場合false
	 */
	public boolean hasParent() {
		return (parent != null);
	}
	
	/*
	 * 自身が親を持たず、objectNumberが初期値と変わっているとき、trueになる。
	 * trueの場合、writeObjectで、obj～endobj行が出力される。
	 * 
	 */
	boolean isIndirectObject() {
		return (parent == null && objectNumber != -1);
	}

	public int getObjectNumber() {
		return objectNumber;
	}
	
	public int getGeneration() {
		return generation;
	}
	
	/*
	 * 間接オブジェクトならキャッシュに登録し、そうでなければ親に登録を任せる。
	 */
	public void registerIndirect() {
		// Example: a value inside a dictionary numbered 12 has a parent, so it forwards the call
		// to the dictionary, which has no parent and number 12 and is therefore cached.
		if (isIndirectObject()) {
			getDocument().cacheObject(this);
		} else if (parent != null) {
			parent.registerIndirect();
		}
	}
	
	public void setWriteOffset(long offset) {
		writeOffset = offset;
	}
	
	/**
	 * XrefのためPdfObject開始時のファイル上の位置のオフセットを取得する。
	 * 
	 * @return long
	 */
	public long getWriteOffset() {
		return writeOffset;
	}
	
	public void setReadOffset(long offset) {
		readOffset = offset;
	}
	
	public long getReadOffset() {
		return readOffset;
	}
	
	/*
	 * オブジェクトを出力ストリームに書き込む。
	 * 書き込みの前に現在の出力ストリームオフセットが記録される。
	 * これはクロスリファレンステーブルの出力に使う。
	 * 間接オブジェクトの場合は obj～endobj で囲み、
	 * キャッシュに同じ番号のオブジェクトがあればそちらの内容を書き込む。
	 */
	public void writeObject(ByteOutput output, ObjectEncryptor encryptor, ObjectState state) throws IOException {

		PdfObject out = this;
		setWriteOffset(output.getPosition());
		
		if (isIndirectObject()) {
			// オブジェクトヘッダー。
			StringBuffer header = new StringBuffer();
			// For object 12, generation 0, the header is "12 0 obj\r\n".
			header.append(Integer.toString(getObjectNumber()));
			header.append(' ');
			header.append(Integer.toString(getGeneration()));
			header.append(" obj\r\n");
			output.write(header.toString().getBytes());

			Integer objectNumber = new Integer(getObjectNumber());
			Map cache = document.getCachedObjects();
			if (cache.containsKey(objectNumber)) {
				out = (PdfObject)cache.get(objectNumber);
			}
		}
		
		// 本体の書き込み開始位置を記録
		out.setReadOffset(output.getPosition());
		out.write(output, encryptor, state);
		
		if (isIndirectObject()) {
			// オブジェクトフッター。
			output.write("\r\nendobj\r\n".getBytes());
		}
	}
	
	/**
	 * オブジェクト番号で比較する。番号が未設定のものがあれば常に1を返す。
	 */
	public int compareTo(Object obj) {
		PdfObject po = (PdfObject)obj;
		// Because this returns 1 whichever object is the receiver, a.compareTo(b) and
		// b.compareTo(a) are both 1 when either object is unnumbered.
		if (po.getObjectNumber() == -1 || objectNumber == -1) return 1;
		if (objectNumber == po.getObjectNumber()) return 0;
		return objectNumber > po.getObjectNumber() ? 1 : -1;
	}
	
	public PdfObject getParent() {
		return parent;
	}
	
	/**
	 * When the garbage collector finalizes the object, it asks the factory to drop the object from
	 * its cache.
	 */
	protected void finalize() {
		if (document != null) {
			document.uncache(this);
		}
	}
	
	public void onIdsChanged(int objectNumber, int generation) {
		
	}

	/********************************************
	 * 以下オブジェクト件数カウントのメソッド群
	 *********************************************/
	
	/*
	 * オブジェクト数カウントをクリアする。
	 */
	public static void resetCounts()  {
		if (!countingEnabled) return;
		for (int i = 0; i < typeCounts.length; i++) {
			typeCounts[i] = 0;
		}
	}
	
	/*
	 * 総オブジェクト数を数える。
	 */
	public static int totalCount() {
		// The sum includes the TYPE_NONE slot, which printStatistics does not list on its own
		// line.
		if (!countingEnabled) return 0;
		int t = 0;
		for (int i = 0; i < typeCounts.length; i++) {
			t += typeCounts[i];
		}
		return t;
	}
	
	/*
	 * オブジェクト数のカウントを標準出力に出す。
	 */
	public static void printStatistics() {
		if (!countingEnabled) return;
		String[] typeNames = {
			""
			,"辞書"
			,"ストリーム"
			,"整数"
			,"名前"
			,"文字列"
			,"１６進文字列"
			,"論理値"
			,"配列"
			,"間接オブジェクト参照"
			,"ヌル"
			,"浮動少数"
		};
		for (int i = 1; i < typeCounts.length; i++) {
			StringBuffer line = new StringBuffer(typeNames[i]);
			// Pads each label toward 20 columns, counting every character as two: "辞書" has length
			// 2, so 16 spaces follow it.
			int spaces = 20 - typeNames[i].length() * 2;
			while (spaces-- > 0) line.append(' ');
			line.append(':');
			line.append(typeCounts[i]);
			System.out.println(line.toString());
		}
		System.out.println("総数:" + totalCount());
	}
	
	/******************************************************
	 *	 各カスタムオブジェクトクラスが実装するメソッド群
	 ******************************************************/
	
	/*
	 * 各サブクラスのオブジェクトの値を出力ストリームに書き込む。
	 * obj～endobjはwriteObjectが出力する。
	 */
	public abstract void write(ByteOutput output, ObjectEncryptor encryptor, ObjectState state) throws IOException;
	
	/*
	 * オブジェクト値の長さ
	 */
	public abstract int getLength();
	
	/*
	 * 実装クラスのオブジェクトのタイプ(TYPE_*)を返す。
	 */
	public abstract int getType();

	
	
	/********************************************************************
	 * コンテナ系PdfObjectの開放のためのユーティリティ群。
	 * 要素の親への参照を切る。
	 ********************************************************************/
	public void clearParent() {
		parent = null;
	}
	
	/**
	 * Iterates the keys and looks up each value, cutting the parent links of PdfObject values
	 * only; other values and the map itself are left as they are.
	 */
	public static void clearValues(Map ca) {
		Iterator itr = ca.keySet().iterator();
		while (itr.hasNext()) {
			Object obj = ca.get(itr.next());
			if (obj instanceof PdfObject) {
				((PdfObject)obj).clearParent();
			}
		}
	}
	
	public static void clearList(List arr) {
		PdfObject.clearItems(arr.iterator());
	}
	
	/**
	 * Cuts the parent link of each PdfObject the iterator yields and skips any other items.
	 */
	public static void clearItems(Iterator itr) {
		while (itr.hasNext()) {
			Object obj = itr.next();
			if (obj instanceof PdfObject) {
				((PdfObject)obj).clearParent();
			}
		}
		
	}
	
}
