/*
 * Wraps a page dictionary. It finds or creates the XObject, ExtGState and ProcSet resource entries
 * in the dictionary returned by getPageTree. It also reads the rotation and the crop or media box,
 * maps points for rotation and adds content streams. Boxes are read as four-number arrays and
 * converted to rectangles by toRectangle, and rotatePoint combines getCropBox with getRotate.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;

import dortalia.astdts.apl3161.ats.ampdflib.image.Geometry.Rect;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPosition;

/*
 * Pdfオブジェクトとしてのページを表す。ページの形式を得るための固有メソッドを持つ。
 * 
 * 
 */
public class PdfPage extends DocumentWrapper {

	int pageIndex = 0;	// このページのインデックス
	
	public PdfPage(Dictionary dic) {
		super(dic);
	}
	
	/**
	 * Creates an empty XObject dictionary on first use and only then makes sure the procedure set
	 * names ImageC, appending it unless it is already there; an existing XObject entry is returned
	 * without touching ProcSet.
	 */
	public Dictionary getXObjectResources() throws IOException, ApiException {
		
		Dictionary pageResources = getPageTree();
		Dictionary xObjectResources = (Dictionary)pageResources.get("XObject");
		if (xObjectResources == null) {
			xObjectResources = resources.newDictionary(false);
			pageResources.putObject("XObject", xObjectResources);
			
			PdfArray procArray = getProcSet();
			boolean hasImageC = false;
			for (int i = 0; !hasImageC && i < procArray.size(); i++) {
				PdfObject obj = procArray.getResolved(i);
				if (obj.getType() == PdfObject.TYPE_NAME) {
					PdfName nm = (PdfName)obj;
					if (nm.getName().equals("ImageC")) {
						hasImageC = true;
					}
				}
			}
			if (!hasImageC) {
				procArray.addName("ImageC");
			}
			
		}
		return xObjectResources;
	}
	
	/*
	 * 透過オブジェクト用のリソース辞書を得る。
	 * 存在しない場合は作成されて返る。
	 */
	public Dictionary getExtGStateResources() throws IOException, ApiException {
		
		Dictionary pageResources = getPageTree();
		Dictionary extGStateResources = (Dictionary)pageResources.get("ExtGState");
		if (extGStateResources == null) {
			extGStateResources = resources.newDictionary(false);
			pageResources.putObject("ExtGState", extGStateResources);
		}
		return extGStateResources;
	}

	/*
	 * リソースディクショに"ProcSet"エントリーが設定されている場合、その配列オブジェクトを取得する。
	 * 設定されていなければ、リソースディクショに追加される。
	 */
	public PdfArray getProcSet() throws IOException, ApiException {
		// The local resources variable shadows the field, so this.resources is needed to reach the
		// factory that creates the array.
		Dictionary resources = getPageTree();
		PdfArray array = (PdfArray)resources.get("ProcSet");
		if (array == null) {
			array = this.resources.newArray(false);
			resources.putObject("ProcSet", array);
		}
		return array;
	}
	
	/*
	 * ページの回転を表すRotateエントリーを設定する。
	 */
	public void setRotate(int rotate) {
		putInt("Rotate", rotate);
	}
	
	/*
	 * ページの回転を表すRotateエントリーの値を取得する。
	 * 
	 */
	public int getRotate() throws IOException, ApiException {
		// Normalises into 0..359: -90 % 360 is -90, and adding 360 gives 270, while 450 gives 90.
		// A missing entry yields 0.
		int r = 0;
		if (this.containsKey("Rotate")) {
			PdfInteger iObj = (PdfInteger)getObject("Rotate");
			if (iObj != null) {
				r = iObj.getValue() % 360;
				if (r < 0) r += 360;	
			}
		}
		return r;
	}
	
	/**
	 * Fails with ParseApiException when the MediaBox entry is absent or is not an array;
	 * toRectangle raises its own errors for bad contents.
	 */
	private Rect readMediaBox() throws IOException, ApiException {
		
		Rect r = null;
		PdfObject obj = getStream("MediaBox");
		if (obj == null) {
			throw new ParseApiException(505,"media box does not exist.");
		} else if (obj.getType() != PdfObject.TYPE_ARRAY) {
			throw new ParseApiException(505,"bad media box.");
		} else {
			r = toRectangle((PdfArray)obj);
		}
		if (r == null) {
			throw new ParseApiException(505,"media box does not exist.");
		}
		return r;
	}
	
	public Rect getCropBox() throws IOException, ApiException {

		Rect r = null;
		PdfObject obj = getStream("CropBox");
		if (obj != null) {
			if (obj.getType() != PdfObject.TYPE_ARRAY) {
				throw new ParseApiException(505,"bad crop box");
			}
			r = toRectangle((PdfArray)obj);
		} else {
			r = readMediaBox();
		}
		return r;
	}
	
	/**
	 * Reads [x1 y1 x2 y2] made of integers or reals into a Rect given as origin and size: [10 20
	 * 110 220] gives origin (10, 20), width 100 and height 200. Arrays with x1 > x2 or y1 > y2 are
	 * rejected.
	 */
	private Rect toRectangle(PdfArray pdfRect) throws IOException, ApiException {
		
		Rect r = null;
		double x1 = 0, y1 = 0, x2 = 0, y2 = 0;
		double value;
		
		if (pdfRect != null && pdfRect.size() == 4) {
			for (int i = 0; i < 4; i++) {
				PdfObject v = pdfRect.getResolved(i);
				if (v.getType() == PdfObject.TYPE_REAL) {
					PdfReal n = (PdfReal)v;
					value = n.getDouble();
				} else if (v.getType() == PdfObject.TYPE_INTEGER) {
					PdfInteger n = (PdfInteger)v;
					value = n.getValue();
				} else {
					throw new ParseApiException(505,"bad rect array element");
				}
				switch (i) {
				case 0: x1 = value;break;
				case 1: y1 = value;break;
				case 2: x2 = value;break;
				case 3: y2 = value;break;
				}
			}
			if (x1 > x2 || y1 > y2) {
				throw new ParseApiException(505,"bad mediabox");
			}
			r = new Rect(x1, y1, x2 - x1, y2 - y1);
		} else {
			throw new ParseApiException(505,"bad rect array size");
		}
		return r;
	}
	
	/*
	 * ページの回転に合わせて、点ptの座標をクロップボックスの幅・高さを使って変換する。
	 * 
	 * 回転後の座標を持つUnitPositionが返される。（回転しないときはそのまま同じ値になる)
	 * 
	 */
	public UnitPosition rotatePoint(UnitPosition pt, double pageW, double pageH) throws IOException, ApiException {
		
		Rect cropbox = getCropBox();
		int rotate = getRotate();
		double x = pt.getX();
		double y = pt.getY();
		double t;
		// Example with rotation 90 and a crop box 600 wide: (100, 50) becomes (550, 100). Any
		// rotation other than 0, 90, 180 or 270 throws.
		switch(rotate) {
		case 0:break;
		case 90: 
			t = x;
			x = -y + cropbox.getWidth();
			y = t;
			break;
		case 180:
			x = -x + cropbox.getWidth();
			y = -y + cropbox.getHeight();
			break;
		case 270:
			t = x;
			x = y;
			y = -t + cropbox.getHeight();
			break;
		default:throw new ParseApiException(505,"bad rotate");
		}
		return new UnitPosition(2, x, y);
	}
	
	/*
	 * ページのコンテントストリームを構成する。
	 *  既存のコンテントがストリーム1つの場合は配列を作って、追加するストリームとまとめる。
	 *  既存のコンテントが配列の場合は、その配列に追加するストリームを加える。
	 * 
	 */
	public void addContentStream(byte[] stream, String filter, boolean last) throws IOException, ApiException {
		// With a filter, the bytes go through setData and the stream's Filter entry names the
		// filter; without one, setRawData stores them as they are.
		PdfObject contentStreams = getObject("Contents");
		PdfStream ps = resources.newStream();
		if (filter != null) {
			ps.getDictionary().putName("Filter", filter);
			ps.setData(stream, false);
		} else {
			ps.setRawData(stream);
		}
		if (contentStreams == null) {
			putObject("Contents", ps);
			return;
		}
		// last decides the position. A single existing stream is paired with the new one in a new
		// array, and an existing array has the new stream appended or prepended. Any other
		// Contents type leaves the new stream unattached.
		switch (contentStreams.getType()) {
		case PdfObject.TYPE_STREAM: {
			PdfArray arr = resources.newArray(true);
			if (last) {
				arr.add(contentStreams);
				arr.add(ps);
			} else {
				arr.add(ps);
				arr.add(contentStreams);
			}
			putObject("Contents", arr);
		}
			break;
		case PdfObject.TYPE_ARRAY: {
			PdfArray arr = (PdfArray)contentStreams;
			if (last) {
				arr.add(ps);
			} else {
				arr.addFirst(ps);
			}
		}
			break;
		default:
			break;
		}
	}
	
	/*
	 * コンテントストリームの先頭に"q"を、末尾に"Q"を追加して、
	 * グラフィックステート状態を閉じる。
	 * q/Qの後には改行コードが付く。
	 */
	public boolean wrapContentWithGraphicsState() throws IOException, ApiException {

		// The first call puts the q stream in front and the second puts the Q stream at the end,
		// so the page's existing content ends up between them; the result is always true.
		String opSaveGState   = "q\r\n";
		String opRestoreState = "Q\r\n";
		addContentStream(opSaveGState.getBytes(), null, false);
		addContentStream(opRestoreState.getBytes(), null, true);
		return true;
	}
}
