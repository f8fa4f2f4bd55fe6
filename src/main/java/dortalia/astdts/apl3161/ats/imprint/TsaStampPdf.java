/*
 * Builds the visible time-stamp imprint and embeds it as the appearance of a PDF signature field.
 * createSignatureValue does the main work. It looks up the page and its rotation and reads the
 * face size for the chosen shape. It then places the annotation rectangle and nests several forms:
 * an image form from resource data, a text form laid out by one of two routines, a frame form for
 * each rotation holding four layers, and an outer appearance stream. Templates are loaded from the
 * classpath, and formatResource expands %d and %f placeholders in them. The text layout stores
 * character offsets and lengths in fields, and writeSample copies these into the ImprintInfo
 * array, so for visible imprints writeSample relies on createSignatureValue having run first.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.Geometry.Rect;
import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPlacement;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.FormField;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.FormXObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.HexString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfReal;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStreamHolder;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.SignaturePage;
import dortalia.astdts.apl3161.ats.ampdflib.reader.SignatureStamp;
import dortalia.astdts.apl3161.ats.ampdflib.signature.SignatureFinder;
import dortalia.astdts.imprt.EnvImprt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * タイムスタンプの印影を PDF の署名外観として埋め込む。
 */
public class TsaStampPdf extends SignatureStamp {
	/**
	 * Passed to the superclass constructor and used as the name argument of the signature check in
	 * prepare.
	 */
	private static final String PRODUCT_NAME ="dortalia_VISUAL_TSA";
	/**
	 * setSigned passes this size to setRepeat when signed, and the small size otherwise; the
	 * constructor starts with the small one.
	 */
	private static final int LARGE_FONT_SIZE = 8;
	private static final int SMALL_FONT_SIZE = 6;
	/**
	 * Used only in prepare, and only for documents reporting isRepaired.
	 */
	private final SignatureFinder licenseChecker = new SignatureFinder();

	
	private TimestampSettings settings;

	/**
	 * Hex placeholder written as the M entry; writeSample picks this one or the longer one below
	 * depending on the document's encryption and linearization.
	 */
	private final String shortBlankData = "AAAAAAAAAAAAAAAAAAAAAAA";
	private final String longBlankData = "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA";
	/**
	 * Character index of the signer text inside the text stream; set by buildTextStream and
	 * written to ImprintInfo by writeSample.
	 */
	private int thirdTextStart = 0;
	private PdfStream timeStampForm = null;
	private int firstTextStart = 0;
	private int secondTextStart = 0;
	/**
	 * Lengths recorded by buildTextStream before layout; writeSample writes them next to the
	 * matching start offsets.
	 */
	int firstTextLength = 0;
	int secondTextLength = 0;
	int signerLength = 0;
	
	/**
	 * addAnnotation converts this placement, so it must be set before createSignatureValue runs
	 * for a signed stamp.
	 */
	UnitPlacement transform;

	/** シェープごとのサイズ情報 */
	private final Map stampFaceSizes = EnvImprt.getStampFaceSize();
	
	/**
	 * Built in the constructor from 4096 repetitions of "AA", giving 8192 characters, and returned
	 * by createSignatureDict as the reserved signature contents.
	 */
	private final String paddingText;

	/**
	 * Loaded during class initialization, so a missing bundle or key, or a revision that is not an
	 * integer, fails the class load.
	 */
	private static final ResourceBundle buildProperties =
		ResourceBundle.getBundle("dortalia.astdts.apl3161.ats.ats.prop_build");
		
	/**
	 * Written as the R entry of the PubSec build dictionary; buildDate becomes its Date entry.
	 */
	public static int revision = Integer.parseInt(buildProperties.getString("pubSec.revision"));
	public static String buildDate = buildProperties.getString("pubSec.date");

	/** クラスの定数。性能の最大化のため*/
	static Class classInteger = null;
	static Class classDouble = null;
	
	/**
	 * 書式付きリソースを読み込み、フォーマット済みのバイト配列に変換する。
	 * %f は小数点以下6桁の実数、%d は整数に置き換える。
	 * \n, \r, \\ は対応する文字に置き換える。
	 * 
	 * @param formatResourcePath 書式付きリソースのパス
	 * @param args 置き換える値。%f には java.lang.Double、%d には java.lang.Integer を渡す
	 * @throws TimeStampException 引数の数または型が書式と一致しないとき
	 */
    private byte[]  formatResource(String formatResourcePath ,Number[] args){
    	
		// Bytes are decoded with the platform default charset, and the result is encoded the same
		// way when the method returns.
		String formatString =  new String (loadResource(formatResourcePath));
		
		// The loop turns the resource into a MessageFormat pattern. Literal quotes and braces are
		// escaped, and each %f or %d becomes the next numbered placeholder, with its required
		// class recorded in argtypes.
		StringBuffer formatted = new StringBuffer();
		int argindex = 0;
		Vector argtypes = new Vector();
		
		// Example: a resource "w %d h %d" with args {Integer 40, Integer 20} becomes "w
		// {0,number,0} h {1,number,0}" and formats to "w 40 h 20".
		for (int i = 0 ; i < formatString.length(); i++) {
			
			char c =  formatString.charAt(i);
			switch (c) {
			// A lone quote would start quoted text in MessageFormat, so it is doubled to stay
			// literal.
			case '\'':
				formatted.append("''");
				break;
			case '{' : // ''で囲まないと MessageFormat の引数として解釈される
				formatted.append("'{'");
				break;
			// For a backslash followed by any other character, the backslash is kept and the next
			// character is handled on the next pass.
			case '\\':		
				// エスケープ記号を実際の文字に置き換える
				if (i == formatString.length() -1 ) { // 末尾の \ はそのまま出す
					formatted.append(c);
				}else {
					if (formatString.charAt(i + 1) == 'n') {
						formatted.append('\n');
						i++;
					} else if (formatString.charAt(i + 1) == 'r') {
						formatted.append('\r');
						i++;
					} else if (formatString.charAt(i + 1) == '\\') {
						formatted.append('\\');
						i++;
					} else {
						// i is not advanced here, so the following character is still processed by
						// the switch.
						formatted.append(c); //それ以外はそのまま
					}
				}
				break;
			case '%' : 
				if (i == formatString.length() -1 ) { // 末尾の % はそのまま出す
					formatted.append(c);
				}else {
					if (formatString.charAt(i + 1) == 'f') {
						// ".000000" always prints six decimals, so Double 12.5 becomes
						// "12.500000"; separators follow the default locale.
						formatted.append("{")
								 .append(argindex)
								 .append(",number,.000000}");
						// argindex and the argtypes entry added below stay in step, so placeholder
						// n is checked against args[n].
						argindex ++;
						// 高速化
						Class klass =classDouble ;
						if (classDouble ==null) {
							klass =new Double[0].getClass().getComponentType();
							classDouble = klass;
						}
						argtypes.add(klass);
						i++;
					}else if(formatString.charAt(i + 1) == 'd') { // 整数
						formatted.append("{")
								 .append(argindex)
								 .append(",number,0}");
						argindex++;
						// 高速化
						Class klass =classInteger;
						if (classInteger ==null) {
							klass =new Integer[0].getClass().getComponentType();
							classInteger = klass;
						}
						argtypes.add(klass);
						i++;
					} else {
						formatted.append(c); //それ以外はそのまま append
					}
				}
				break;
			default:
				formatted.append(c);
			}
		}

		String pattern = formatted.toString();
		// The number of %d/%f markers must equal args.length exactly; extra or missing values are
		// rejected before formatting.
		if (argtypes.size() != args.length ) {
			// 書式指定するパラメータの size と実際に与えられるパラメータの size が同じでない
			throw new TimeStampException(
					"The format arguments size and specified are mismatch. (" +
					"format: " + argtypes.size() + ", specified: " + args.length + ")");			
		}
		
		// Exact class equality is used, so a Long for %d or a Float for %f fails even though both
		// are Numbers.
		for (int i = 0; i <args.length; i++) {
			if (!args[i].getClass().equals(argtypes.get(i))) {
				throw new TimeStampException(
						"書式指定が要求するクラスと実際に指定したクラスが違います。" +
						"(" + (i+1) + " 番目の引数, 書式:" + argtypes.get(i) +
						", 実際:" + args[i].getClass() + ")");
			}
		}

		MessageFormat  format = new  MessageFormat(pattern);
        return (format.format(args)).getBytes();
	}

    private byte[] loadResource(String path) {
		// The leading slash makes the path absolute on the classpath, under the fixed imprt
		// package directory.
		InputStream is = this.getClass().getResourceAsStream("/dortalia/astdts/imprt/" + path);
        if (is == null){
        	throw new MissingResourceException("Resource loading error", "astdts_imprt.jar", path);
        }
		byte[] bytes = null;
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			
			// Copies in 1024-byte chunks until read returns -1 or 0.
			while(true) {
			  byte[] b = new byte[1024];
			  int readsize = is.read(b);
			  if (readsize <=0){
				  break;
			  }
			  os.write(b,0,readsize);
			}
			bytes = os.toByteArray();
		} catch (IOException e) {
			throw new TimeStampException("Resource loading error", e);
		}
        // An empty resource is treated as an error, so every caller receives at least one byte.
        if (bytes.length <=0) {
        	throw new TimeStampException("Resource data size is ZERO: " + path);
        }
        return bytes;
    }

    private byte[] loadFaceData(Integer shape, Integer background) throws IOException, ApiException{
    	// The resource name is "TSS/" plus the shape part plus the background part plus ".dat"; an
    	// unknown shape or background gives null and is rejected.
    	String sh = EnvImprt.getResourceFaceTypePath(shape);
    	String bg =  EnvImprt.getResourceTransparent(background);
    	if (sh ==null || bg ==null ) {
    		throw new TimeStampException("Unknown shape and background pair."); 
    	}
    	return loadResource("TSS/"+ sh + bg + ".dat");
    }
  
    private byte[] loadFaceSMask(Integer shape, Integer background) throws IOException, ApiException{
    	// Same scheme as loadFaceData, but with the separate soft-mask lookup tables.
    	String sh = EnvImprt.getResourceFaceTypeSMaskPath(shape);
    	String bg =  EnvImprt.getResourceTransparentSMask(background);
    	if (sh ==null || bg ==null ) {
    		throw new TimeStampException("Unknown shape and background pair.(SMask)"); 
    	}
    	return loadResource("TSS/"+ sh + bg + ".dat");
    }
    
	public TsaStampPdf() {
		super(PRODUCT_NAME, SMALL_FONT_SIZE);
		// The superclass starts with the small font size; setSigned(true) later switches it to the
		// large one.
		StringBuffer sb = new StringBuffer();
		for ( int i=0; i<4096; i++ ) {
			sb.append("AA");
		}
		paddingText = sb.toString();
	}
	
	public int getFirstTextStart(){
		return firstTextStart;
	}

	public int getSecondTextStart()
	{
		return secondTextStart;
	}

	public int getThirdTextStart()
	{
		return thirdTextStart;
	}

	public void setSettings(TimestampSettings settings) {
		this.settings = settings;
	}

	public void setSigned(boolean signed) {
		// The superclass flag is set first, then the size is chosen from the same value.
		super.setSigned(signed);
		setRepeat(signed ? LARGE_FONT_SIZE : SMALL_FONT_SIZE);
	}

	public PdfStream getTimeStampForm() {
 		return timeStampForm; 
	}

	protected void prepare() throws ApiException, IOException {
//		ドキュメントがチェックを必要とするときは シグネチャチェックする
		if (this.document.isRepaired()) {
			// The check runs only on repaired documents; a result of 1 aborts with error 311, and
			// every other result lets signing continue.
			licenseChecker.setDocument(this.document);
			int chk_ret =licenseChecker.checkSignature(PRODUCT_NAME, "e-timing VisualTS");
			switch(chk_ret) {
				case 1:
					throw new ApiException(311);
				default:
					break;
			}
		}
	}

	private void rotateRect(Rect r, int Rotate, Rect mediabox) throws ApiException {
		
		// Width and height are read before the switch because the 90 and 270 cases overwrite them.
		// The rectangle is changed in place, and any angle other than 90, 180 or 270 returns it
		// unchanged.
		double w = r.getWidth() ;
		double h = r.getHeight() ;
		switch (Rotate) {
		default :
			return; //無回転
		case 90:
			{
				// Example with box width 600 and r = (100, 50, 40×20): x becomes -50+600-20 = 530,
				// y becomes 100, and the size becomes 20×40.
				double tmpx = r.x;
				r.x = -r.y;
				r.y = tmpx;
				r.x += mediabox.getWidth() ;
				r.x -= h;
				r.width = h;
				r.height = w;
			}
			break;
		case 180:
			// Example with box 600×800 and r = (100, 50, 40×20): x = -(100-600)-40 = 460 and y =
			// -(50-800)-20 = 730.
			r.x -= mediabox.getWidth() ;
			r.y -= mediabox.getHeight() ;
			r.x *= -1.0 ;
			r.y *= -1.0 ;
			r.x -= w ;
			r.y -= h ;
			break;
		case 270:
			{
				// Example with box height 800 and r = (100, 50, 40×20): x becomes 50, y becomes
				// -100+800-40 = 660, and the size becomes 20×40.
				double tmpx = r.x;
				r.x = r.y;
				r.y = -tmpx;
				r.y += mediabox.getHeight() ;
				r.y -= w ;
				r.width = h;
				r.height = w;
			}
			break;
		}
	}

	protected void writeSample(SignaturePage writer) throws ApiException, IOException {
		writer.setTitle("GTSA Center Service");
		writer.setAuthor("GTSA TSA");
		// Both branches set onPage to true for linearized documents, so onPage ends up true when
		// the document is encrypted or linearized.
		boolean onPage = document.isEncrypted();
		if (document.isEncrypted()) {
			if (document.isLinearized()) {
				onPage = true;
			}
		} else {
			if (document.isLinearized()) {
				onPage = true;
			}
		}
		// リニアライズされた文書では長い領域を確保する
		if (onPage) {
			writer.putObject("M", documentInfo.newHexString(longBlankData));
		} else {
			writer.putObject("M", documentInfo.newHexString(shortBlankData));
		}
		// Build information comes from the properties bundle loaded at class initialization.
		Dictionary d_propBuild = documentInfo.newDictionary(false);
		Dictionary d_pubSec = documentInfo.newDictionary(false);
		d_pubSec.putObject("Name", documentInfo.newName("dortalia_VISUAL_TSA_PDFLibJ"));
		d_pubSec.putInt("R", revision);
		d_pubSec.putObject("Date", documentInfo.newString(buildDate));
		d_pubSec.putBoolean("NonEFontNoWarn", true);
		d_pubSec.putBoolean("TrustedMode", false);
		d_propBuild.putObject("PubSec", d_pubSec);
		d_propBuild.putObject("Filter", documentInfo.newName("dortalia_VISUAL_TSA"));
		writer.putObject("Prop_Build", d_propBuild);

		// Holds the time zone id, offset and data string; buildTextStream shows the same data
		// string as the signer text.
		PdfArray a_timeZoneInfo = documentInfo.newArray(false);
		a_timeZoneInfo.addInt(this.settings.getTimeZone().id);
		a_timeZoneInfo.addInt(this.settings.getTimeZone().offset);
		a_timeZoneInfo.add(documentInfo.newString(this.settings.getTimeZone().data));
		writer.putObject("TimeZoneInfo", a_timeZoneInfo);
		
		final ImprintOptions info = settings.getImprintOptions();
		// Both branches write exactly 17 integers, so readers see the same positions whether or
		// not the imprint is visible.
		PdfArray a_imprintInfo = documentInfo.newArray(false);
		if(info.isVisible())
		{
			// 配置位置をユーザー座標系に変換する
			final UnitPlacement placement = new UnitPlacement(
					info.unit, info.x, info.y, info.origin).convertTo(3);
	
			a_imprintInfo.addInt(info.shape);

			a_imprintInfo.addInt(info.background);
			// The int cast truncates, so a converted x of 72.9 is stored as 72.
			a_imprintInfo.addInt((int) placement.getX());
			a_imprintInfo.addInt((int) placement.getY());
			a_imprintInfo.addInt(3);
			a_imprintInfo.addInt(info.origin);
			a_imprintInfo.addInt(info.linkable);
			// timeStampForm is set by createSignatureValue; these two entries identify the text
			// form object.
			a_imprintInfo.addInt(timeStampForm.getObjectNumber());
			a_imprintInfo.addInt(timeStampForm.getGeneration());
			a_imprintInfo.addInt(info.dateFormat);
			a_imprintInfo.addInt(firstTextStart);
			a_imprintInfo.addInt(firstTextLength);
			a_imprintInfo.addInt(info.timeFormat);
			a_imprintInfo.addInt(secondTextStart);
			a_imprintInfo.addInt(secondTextLength);	
			a_imprintInfo.addInt(thirdTextStart);	
			a_imprintInfo.addInt(signerLength);

		}
		else
		{
			//種別以外は全項目0

			a_imprintInfo.addInt(info.shape);

			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);
			a_imprintInfo.addInt(0);

		}
		writer.putObject("ImprintInfo", a_imprintInfo);
		writer.putInt("TimeStampFlags", settings.getFlags());
	}

	protected HexString createSignatureDict() {
		// Reserves space in the file with the 8192-character padding; it is returned as a fresh
		// hex string object each time.
		return documentInfo.newHexString(paddingText);
	}

	private FormField createSMaskImage (int width,int height,Integer shape,Integer background) 
													throws IOException,ApiException{

		byte[] bytes = loadFaceSMask(shape,background); // shape &background->path->resource->data(Byte[])
		// The mask image is twice the face size in each direction, so a 100×50 face uses a 200×100
		// mask.
		FormField img = new FormField(document, 0, width * 2 , height * 2, bytes);
		
		//画像オブジェクトのデコードパラメータ設定

		Dictionary  imgparam=documentInfo.newDictionary(false);
		// Predictor 2 needs Columns equal to the image width, hence width * 2 and not the face
		// width.
		imgparam.putInt("Predictor",2);
		imgparam.putInt("Colors",1);
		imgparam.putInt("BitsPerComponent",8);
		imgparam.putInt("Columns",width * 2);
		
		//画像オブジェクトの基本パラメータ(Dictionary)設定
		img.getDictionary().putName("ColorSpace", "DeviceGray");
		img.getDictionary().putObject("DecodeParms", imgparam); //画像オブジェクト にデコードパラメータをセット
		
		// Matte has three components to match the DeviceRGB color space of the face image this
		// mask is attached to.
		PdfArray matte = documentInfo.newArray(false);
		matte.addInt(1);
		matte.addInt(1);
		matte.addInt(1);
		img.getDictionary().putObject("Matte", matte);
		return img;
	}


	private FormField createFaceImage(int width, int height,Integer shape,Integer background)  
									throws IOException ,ApiException {
		byte[] bytes = loadFaceData(shape,background); // shape &background->path->resource->data(Byte[])

		// Same doubled size as the mask, so the two images line up pixel for pixel.
		FormField img = new FormField(document,0, width * 2, height * 2, bytes);
		
		//画像オブジェクトのデコードパラメータ設定
		Dictionary  img_abepam=documentInfo.newDictionary(false);
		img_abepam.putInt("Predictor",2);
		// Three colors at 8 bits match the DeviceRGB color space set below.
		img_abepam.putInt("Colors",3);
		img_abepam.putInt("BitsPerComponent",8);
		img_abepam.putInt("Columns",width * 2);
		
		//画像オブジェクトの基本パラメータ(Dictionary)設定
		if(1001 != background.intValue() )  //背景が 1001 以外のときは SMask を付ける
		{
			FormField img_smask=createSMaskImage(width, height,shape,background);
			img.getDictionary().putObject("SMask", img_smask);
		}
		img.getDictionary().putObject("DecodeParms",img_abepam); //画像オブジェクト にデコードパラメータをセット
		img.getDictionary().putName("ColorSpace", "DeviceRGB");
		
		return img;
	}
	
	private PdfStream createFormPage (FormField i_faceImage,int width, int height)  
									throws IOException ,ApiException {

		// The common template must contain exactly two %d markers, which receive the width and the
		// height in that order.
		byte[] commonBytes = formatResource("TSS/COMMON/COMMON_n0.fmt", new Number[] {new Integer(width),new Integer(height)});

		PdfStreamHolder frm = new FormXObject(document, commonBytes, width, height, 1); 
		
		//フォームオブジェクト の ProcSet 設定
		Dictionary  frm_abepam=frm.getDecodeParams(true);
		((PdfArray)frm_abepam.get("ProcSet")).addName("ImageC");
		
		//フォームオブジェクト の Dictionary設定
		frm.getFilter(true).putObject("Im0", i_faceImage);
		Dictionary fm_dic=frm.getDictionary();
		
		fm_dic.putName("Name", "FRM");
		fm_dic.getArray("Matrix");
		
		return frm.getStream();
    }
    
    /** テキストストリームの内容と、各テキストの開始位置 */
    static class StreamLayout {
    
    	  /**
    	   * Bytes of the text form content, produced with the platform default charset.
    	   */
    	  byte[] contents;
    	
    	  /**
    	   * Character positions taken just before each text is appended; they match byte positions
    	   * only when all earlier characters encode to one byte.
    	   */
    	  int firstOffset;
    	
    	  int secondOffset;
    	
    	  int thirdOffset;
    }
    
    private StreamLayout layoutTextVariantA(Integer shape,String date, String time, String signer) {
    	 // Lays out three centered lines (date, time, signer) by inserting spaces between fixed
    	 // template fragments.
    	 int firstLen = date.length();
    	 int secondLen = time.length();
    	 int thirdLen = signer.length();
    
    	 StringBuffer sb = new StringBuffer();
    	 StreamLayout layout = new StreamLayout();

    	 String basePath = "TSS/" + EnvImprt.getResourceFaceTypePath(shape);   			
  
    	 // 署名者名の文字数の偶奇で先頭リソースを選ぶ
    	 if (thirdLen % 2 != 0) {        
    		 byte[] n2_1 = loadResource(basePath + "n2_1_A.dat");
    		 sb.append(new String(n2_1));
    	 } else {
    		 byte[] n2_1 = loadResource(basePath + "n2_1_B.dat");
    		 sb.append(new String(n2_1));
    	 }
    
    	 int paddingSize = computeTextOffset(firstLen, thirdLen);	//一行目の文字数による空白の幅
    	 String padding = makePaddingString(paddingSize);	//パディング作成

    	 sb.append(padding);
    
    	 layout.firstOffset = sb.length();
    	 sb.append(date);	

    	 byte[] n2_2 = loadResource(basePath + "n2_2.dat");
    	 sb.append(new String(n2_2));
    
    	 paddingSize = computeTextOffset(secondLen, thirdLen);	//二行目の文字数による空白の幅
    	 padding = makePaddingString(paddingSize);	//パディング作成

    	 sb.append(padding);

    	 layout.secondOffset = sb.length();		
    	 sb.append(time);	
    
    	 byte[] n2_3 = loadResource(basePath + "n2_3.dat");
    	 sb.append(new String(n2_3));
 
    	 // Both arguments receive the signer length. Example: a signer of length 4 gives (6-4)/2+3
    	 // = 4 spaces, and length 5 gives (7-5)/2+3 = 4 spaces.
    	 paddingSize = computeTextOffsetB(thirdLen,thirdLen);	//三行目の文字数による空白の幅
    	 padding = makePaddingString(paddingSize);	//パディング作成

    	 sb.append(padding);

    	 layout.thirdOffset = sb.length();
    	 sb.append(signer);

    	 byte[] n2_4 = loadResource(basePath + "n2_4.dat");
    	 sb.append(new String(n2_4));
    
    	 layout.contents = sb.toString().getBytes();
    	 return layout;
    }
    
    //中央寄せのためのテキスト開始文字位置の算出
    private int computeTextOffset(int firstLen, int thirdLen) {
    	int result = 0;
    	// Example: a 10-character line with an odd signer length gives (13-10)/2 = 1 space. A line
    	// longer than the width gives zero or a negative value, and both mean no padding.
    	if (thirdLen % 2 != 0) {
    		result =  ((13 - firstLen) / 2) ;
    	} else {
    		result =  ((12 - firstLen) / 2) ;
    	}
    	return result;
    }
   
    //三行目のテキスト開始文字位置の算出
    private int computeTextOffsetB(int firstLen, int thirdLen) {
    	int result = 0;
    	// The +3 shifts the signer line right of where the first two lines are centered.
    	if (thirdLen % 2 == 0) {
    		result =  ((6 - firstLen) / 2) + 3;
    	} else {
    		result =  ((7 - firstLen) / 2) + 3;
    	}
    	return result;
    }  
    
    // パディング文字生成   	
    private String makePaddingString(int paddingSize) {
    	StringBuffer result = new StringBuffer();
    	// A zero or negative size yields an empty string.
    	for(int i=0; i<paddingSize; i++) {
    		result.append(' ');
    	}
    	return result.toString();
    }
      
    private StreamLayout layoutTextVariantB(Integer shape,String date, String time, String signer) {
		// Example: date 10, time 8 and signer 1 characters give allLen 21, so the two derived
		// arguments are 0 and 0.
		int allLen = date.length() + 1 + time.length() + 1 + signer.length(); // 区切りの空白を含む全体の文字数
		double[] pos = EnvImprt.getRectangleTextPosition(allLen, 21 - allLen, (21 - allLen) / 2);
		String basePath = "TSS/" + EnvImprt.getResourceFaceTypePath(shape);
	    StringBuffer sb = new StringBuffer();
	    StreamLayout layout = new StreamLayout();
	    
	    // The template must contain exactly nine %f markers, filled from pos indexes 0, 1, 0, 2,
	    // 0, 6, 3, 4, 5 in that order; index 0 appears three times.
	    sb.append(new String(formatResource(basePath + "n2_1.fmt", new Number[] {
				new Double(pos[0]), new Double(pos[1]),
				new Double(pos[0]), new Double(pos[2]),
				new Double(pos[0]), new Double(pos[6]),
				new Double(pos[3]), new Double(pos[4]),
				new Double(pos[5])})));
		
		// All three texts share one line, separated by single spaces, and the offsets point just
		// past the formatted prefix.
		layout.firstOffset = sb.length();	// write datetime and signer data
		sb.append(date);
		sb.append(' ');
		
		layout.secondOffset = sb.length();
		sb.append(time);
		sb.append(' ');		

	    layout.thirdOffset = sb.length();
		sb.append(signer);		
		sb.append(new String(loadResource(basePath + "n2_2.dat")));
		layout.contents = sb.toString().getBytes();
		return layout;
    }
    
	private PdfStream buildTextStream(Integer shape,int width, int height) throws IOException,ApiException {
		
		// TimeStamp と SignerName 表示
		
		long time = System.currentTimeMillis() / 1000;		//ミリ秒以下切り捨て
		TimeZoneInfo tzinfo=settings.getTimeZone();
		int userUseridx=0;
		// The signer text shown in the imprint is taken from the time zone data string.
		String signerName = new String (tzinfo.data);
		
		String dateT = DateFormatter.formatDate(time,settings.getImprintOptions().dateFormat, userUseridx);
		String dateTime = DateFormatter.formatTime(time, settings.getImprintOptions().timeFormat, userUseridx);
		 
	   String s_dateT = new String(dateT);
	   String s_dateTime = new String  (dateTime);

	   // Lengths are recorded in characters before layout, and writeSample writes them beside the
	   // start offsets.
	   firstTextLength = s_dateT.length();
	   secondTextLength = s_dateTime.length();
   	   signerLength = signerName.length();

		StreamLayout layout=null;
		// The shape decides which layout routine builds the text; no kind, or a kind other than
		// the two handled, aborts with ApiException.
		Integer streamKind = EnvImprt.getKindLayer2Stream(shape);
		 if (streamKind == null) {
			 throw new ApiException("not define. TEXT type");
		 }
		switch(streamKind.intValue()) {
			case 2001: {		
				layout=layoutTextVariantA(shape,s_dateT,s_dateTime, signerName);				
				break;
			}
			case 2002: {	
				layout=layoutTextVariantB(shape,s_dateT,s_dateTime, signerName);				
				break;
			}
			
			default : {
				throw new ApiException("not use. TEXT type");
			}
      }
		
		// Offsets are copied into fields so writeSample and the getters can report where each text
		// begins.
		this.firstTextStart = layout.firstOffset;

	    this.secondTextStart = layout.secondOffset;
		 
		this.thirdTextStart = layout.thirdOffset;
	
		PdfStreamHolder tx = new FormXObject(document, layout.contents, width, height, 1);
		
		// Text is added to this ProcSet, and the font is registered as T1_0 in the same
		// dictionary.
		Dictionary decodeParams = tx.getDecodeParams(true);    	
    	((PdfArray)decodeParams.get("ProcSet")).addName("Text");
  	
    	////// Font を設定する
    	Dictionary fonts = documentInfo.newDictionary(false);
    	fonts.putObject("T1_0",document.getFont(3));
    	decodeParams.putObject("Font",fonts);
		return tx.getStream();
	}

	// 回転角に応じた枠フォームを作り、4つの層 (n0〜n3) を登録する
	private PdfStream buildRotatedFrame(int degree, int formwidth, int formheight, PdfStream form, PdfStream form2, PdfStream form3, PdfStream form4) throws IOException, ApiException {
		// Example: a 100×50 face at 90 degrees produces a 50×100 frame form, with 50 substituted
		// for each of the four %d markers.
		int width = formwidth;
		int height = formheight;
		byte[] bfrm;
		// The 0-degree frame is used as stored; the other angles fill their templates with the
		// face size, using 4, 8 and 4 values.
		switch(degree) {
		case   0:
			bfrm = loadResource("TSS/COMMON/COMMON_FRM_1.dat");
			break;		
		case  90:
			bfrm = formatResource("TSS/COMMON/COMMON_FRM_2.fmt", new Number[] {
					new Integer(height),new Integer(height),new Integer(height),new Integer(height)});
			width = formheight;
			height = formwidth;
			break;
		case 180:
			bfrm = formatResource("TSS/COMMON/COMMON_FRM_3.fmt", new Number[] {new Integer(width),new Integer(height),new Integer(width),new Integer(height),new Integer(width),new Integer(height),new Integer(width),new Integer(height)});
			break;		
		case 270:
			bfrm = formatResource("TSS/COMMON/COMMON_FRM_4.fmt", new Number[] {new Integer(width),new Integer(width),new Integer(width),new Integer(width)});
			width = formheight;
			height = formwidth;
			break;
		default:
			throw new IllegalArgumentException("illegal rotate value: " + degree);
		}

		PdfStreamHolder frm = new FormXObject(document, bfrm, width, height, 1);
		
		//フォームオブジェクト のフィルターパラメータ 設定
		Dictionary frm_abeflt = frm.getFilter(true); 
		// Four layers are registered as n0 to n3; createSignatureValue passes the image, a blank,
		// the text and a blank in that order.
		frm_abeflt.putObject("n0", form);
		frm_abeflt.putObject("n1", form2);
		frm_abeflt.putObject("n2", form3);
		frm_abeflt.putObject("n3", form4);
		
		return frm.getStream();
	}
	
    // FRM を参照する外観用のフォームオブジェクトを作る
	private PdfStream buildFormXObject(PdfStream form, int degree, int faceWidth, int faceHeight) throws IOException {
		// Wraps the frame under the name FRM in a fixed appearance content stream.
		byte[] bytes = loadResource("TSS/COMMON/COMMON_NORMAL_AP.dat");
	
		PdfStream xobject = documentInfo.newStream(bytes);
		Dictionary dict = xobject.getDictionary();
		Dictionary resources = documentInfo.newDictionary(false);
		PdfArray procSet = documentInfo.newArray(false);
		procSet.add(documentInfo.newName("PDF"));
		resources.putObject("ProcSet", procSet);
		Dictionary xObjects = documentInfo.newDictionary(false);
		xObjects.putObject("FRM", form);
		resources.putObject("XObject", xObjects);

		dict.putObject("Resources", resources);
		dict.putName("Type", "XObject");
		dict.putName("Subtype", "Form");
		dict.putInt("FormType", 1);
		// The bounding box follows the rotated frame, so a 100×50 face at 90 or 270 degrees gives
		// [0 0 50 100].
		if(degree == 90 || degree == 270){
			int temp = faceWidth;
			faceWidth = faceHeight;
			faceHeight = temp;
		}
		PdfArray bbox = null;
		bbox = documentInfo.newArray(false);
		bbox.addInt(0);
		bbox.addInt(0);
		bbox.addInt(faceWidth);
		bbox.addInt(faceHeight);
		dict.putObject("BBox", bbox);
		return xobject;
	}

	// 矩形の位置を基準矩形の原点分だけずらす
	private void offsetRect(Rect r, Rect origin) {
		// Example: a crop box starting at (10, 20) moves a rectangle at (530, 100) to (540, 120).
		r.x += origin.x;
		r.y += origin.y;
	}
	
	private void addAnnotation(PdfPage writer, int Rotatedegree, int faceWidth, int faceHeight) throws IOException, ApiException {
		PdfArray a_rect = documentInfo.newArray(false);
		// The rectangle is built from the placement and the face size, rotated within the crop
		// box, and then shifted by the crop box origin. Rotation must come first because
		// rotateRect works relative to a box starting at zero.
		PdfReal r1 = (PdfReal) documentInfo.createObject(PdfObject.TYPE_REAL, false);
		// 配置位置をユーザー座標系に変換する
		UnitPlacement transformuseruint = this.transform.convertTo(3);
		Rect inRec = new Rect(transformuseruint.getX(), transformuseruint.getY(), faceWidth, faceHeight);
		Rect mediaboxtest = writer.getCropBox();
		
    	rotateRect(inRec,Rotatedegree,mediaboxtest);
			
		// CropBox の原点を加える
		offsetRect(inRec, mediaboxtest);
			
		// Rect is written as lower-left x, y, then upper-right x, y, each as a fresh real object.
		r1.setDouble(inRec.x);
		a_rect.add(r1);
		r1 = (PdfReal) documentInfo.createObject(PdfObject.TYPE_REAL, false);
		r1.setDouble(inRec.getY());
		a_rect.add(r1);
		r1 = (PdfReal) documentInfo.createObject(PdfObject.TYPE_REAL, false);
		r1.setDouble(inRec.getX() + inRec.getWidth());
		a_rect.add(r1);
		r1 = (PdfReal) documentInfo.createObject(PdfObject.TYPE_REAL, false);
		r1.setDouble(inRec.getY() + inRec.getHeight());
		a_rect.add(r1);
		field.putObject("Rect", a_rect);
		// P links the field to the page that holds it.
		field.putObjectWrapper("P", writer);
	}
 
	protected PdfObject createSignatureValue() throws  ApiException, IOException
	{
		// When the stamp is not signed, no appearance is built and null is returned.
		PdfStream ap = null;
		if (isSigned()) {
			int pageIndex = settings.getPageNumber();
			PdfPage pageObject = document.getPage(pageIndex);
			int Rotate = pageObject.getRotate();
			
			// 選択された形状のサイズを取得する
			Integer shape= new Integer(settings.getImprintOptions().shape);
			// An unknown shape is rejected before its size is read, because a missing map entry
			// would fail on the array cast.
			if(!EnvImprt.containsAvaliableShapes(shape)){
				throw new RuntimeException("detected unknown face type");
			}
			
			// Index 0 holds the width and index 1 the height, as in getFaceWidth and
			// getFaceHeight.
			int faceWidth = ((int[]) EnvImprt.getStampFaceSize().get(shape))[0];		
			int faceHeight = ((int[]) EnvImprt.getStampFaceSize().get(shape))[1];

		    addAnnotation(pageObject,Rotate,faceWidth,faceHeight);
			if(pageObject == null) {
				throw new ApiException(709, "There is not " + pageIndex + " page in this document.");
			}
			
			Integer transp= new Integer(settings.getImprintOptions().background);
			if(!EnvImprt.containsAvaliableBackgrounds(transp)){
				throw new RuntimeException("detected unknown tarnsparent type");
			}
							
			// The face image, with its optional soft mask, goes into the image form that becomes
			// layer n0.
			PdfStream form = createFormPage(createFaceImage(faceWidth, faceHeight,shape,transp), faceWidth, faceHeight);
			// Kept in a field so writeSample can record this form's object and generation numbers.
			timeStampForm = buildTextStream(shape,faceWidth, faceHeight);

			// 使わない層に置く空のフォーム
			FormXObject dummyform = 
				new FormXObject(document, (String) null, 0.0, 0.0, 1);
			dummyform.makeBlank();
			byte[] dummyformBytes = loadResource("TSS/COMMON/COMMON_BLANK.dat");
			dummyform.setContent(dummyformBytes);

			// Nesting: the appearance stream draws FRM, and FRM draws the rotated layers n0 to n3;
			// the same rotation controls both the frame template and the appearance bounding box.
			ap = buildFormXObject(
				buildRotatedFrame(Rotate, 
						faceWidth, 
						faceHeight, 
						form,/*印影画像フォーム*/ 
						dummyform.getStream(), 
						timeStampForm,/*テキストフォーム*/
						dummyform.getStream()
				), 
				Rotate, 
				faceWidth, 
				faceHeight
			);				
		}
		return ap;
		
	}
	public int getFaceWidth(int faceType) {
		// Reads the same size map as createSignatureValue; an unknown face type throws instead of
		// returning a default.
		Integer key = new Integer(faceType);
		if(EnvImprt.containsAvaliableShapes(key)) {
			return ((int[])EnvImprt.getStampFaceSize().get(key))[0];
		} else {
			throw new RuntimeException("unknown faceType");
		}
	}
	public int getFaceHeight(int faceType) {
		// Height is index 1 of the same entry whose index 0 getFaceWidth returns.
		Integer key = new Integer(faceType);
		if(EnvImprt.containsAvaliableShapes(key)) {
			return ((int[])EnvImprt.getStampFaceSize().get(key))[1];
		} else {
			throw new RuntimeException("unknown faceType");
		}
	}
}
