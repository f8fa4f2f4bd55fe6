/*
 * Adds a visible timestamp field to a PDF and then hands it to the signer. writeImprint opens the
 * input and collects existing "e-timing VISUAL TS_" widgets through loadTimestampPage. It then
 * checks that the imprint's bounding box fits the page, and for linkable imprints it stamps a
 * bitmap plus a URI link. The widget itself is built by the shared state helper.
 * positionTimestamps shifts that widget away from earlier stamps on the same page, and
 * applyImprintSettings passes the field and the text offsets from state to the shared writer. Both
 * helpers are instance fields, so one instance runs one call at a time.
 */
package dortalia.astdts.apl3161.ats.imprint;

import dortalia.astdts.timestamp.PdfDetailException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ParseApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.Bitmap;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapFromInfo;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapInfoCopy;
import dortalia.astdts.apl3161.ats.ampdflib.image.BitmapInfoHeader;
import dortalia.astdts.apl3161.ats.ampdflib.image.FileUtils;
import dortalia.astdts.apl3161.ats.ampdflib.image.Geometry;
import dortalia.astdts.apl3161.ats.ampdflib.image.ImageConverter;
import dortalia.astdts.apl3161.ats.ampdflib.image.ImageSize;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPlacement;
import dortalia.astdts.apl3161.ats.ampdflib.common.UnitPosition;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfArray;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.Dictionary;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.IndirectObject;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfPage;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfReal;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfStream;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.PdfString;
import dortalia.astdts.apl3161.ats.ampdflib.pdfobject.WidgetAnnotation;
import dortalia.astdts.apl3161.ats.ampdflib.reader.ImageStamp;
import dortalia.astdts.apl3161.ats.ampdflib.reader.LinkAnnotation;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParser;
import dortalia.astdts.apl3161.ats.ampdflib.signature.SignatureFinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class ImprintWriter {
	/**
	 * Shared stamping helper. computeOffset reads face sizes from it, and
	 * createTimestampAnnotation configures it, stamps with it and resets it. writeImprint then
	 * reads the field and text offsets that the stamp left behind.
	 */
	private TsaStampPdf state = new TsaStampPdf();
	private TimestampSigner writer = new TimestampSigner();
	private PdfDocumentParser documentFactory = new PdfDocumentParser();
	/**
	 * Linkable bitmap, built once by the constructor. placeImprint stamps it, and its height feeds
	 * both the bounding box and the link rectangle.
	 */
	private BitmapFromInfo page;
	
	private final String resourcePrefix = "/dortalia/astdts/imprt/TSS/";	
	/**
	 * Static cache of the class used to load resources, filled on the first construction.
	 */
	private static Class timeStampServiceClass;
	private final String linkableUrlKey = "LinkableURL";
	/**
	 * Pixel size written into the bitmap header for the raw linkable resource bytes.
	 */
	private final int timestampWidth = 126;
	private final int timestampHeight = 18;	
	private final int maxTimestampCount = 10;

	public ImprintWriter() {
		byte[] linkable;
		try {
			Class clazz = timeStampServiceClass;
			if (clazz == null)
			{
				// Gets the Class object from the component type of a zero-length array, then
				// caches it so later instances skip this step.
				clazz = ((new TimeStampService[0]).getClass()).getComponentType();
				timeStampServiceClass = clazz;
			}
			linkable = FileUtils.readResource(clazz, 
					resourcePrefix + "COMMON" + "/linkable.dat");
		} catch (IOException e) { 
			throw new TimeStampException("Could not load linkable resource", e);
		}
		byte paletteSize = (byte)0;
		// Describes the resource bytes as raw pixels. The header is 40 bytes, the image 126 by 18
		// pixels, one plane, 24 bits per pixel, with no palette. The data must match this layout
		// for the Bitmap to read correctly.
		BitmapInfoHeader headerOfLinkable = new BitmapInfoHeader(
				40, this.timestampWidth, this.timestampHeight, (short)1, (short)24, 0, 0, 0, 0, 0, (byte)paletteSize);
		Bitmap bitmapOfLinkable = new Bitmap(linkable, headerOfLinkable, null);
		BitmapInfoHeader destInfoHeader = new BitmapInfoHeader(bitmapOfLinkable.getInfo());
		destInfoHeader.setBitCount((short)24);
		// First normalizes the bitmap to 24 bits per pixel, then converts it to the BitmapFromInfo
		// form that the image stamp accepts as an XObject.
		bitmapOfLinkable = (Bitmap)
		ImageConverter.getInstance().process(bitmapOfLinkable, destInfoHeader);
		this.page = (BitmapFromInfo)ImageConverter.getInstance()
				.process(bitmapOfLinkable, new BitmapInfoCopy());
	}

	
	/**
	 * Opens the input, appends every existing visual timestamp widget to forms, and returns the
	 * document. Library and I/O failures become error 305, unlike the mapped errors that
	 * openDocument throws itself.
	 */
	private PdfDocument loadTimestampPage(TimestampSettings parameter,
										  ArrayList forms) throws TimestampException{
		PdfDocument document = null;
		String TPREF = "e-timing VISUAL TS_";
		try {
			document = openDocument(parameter);
			// get all timestamps in the document
			SignatureFinder finder = new SignatureFinder();
			finder.setDocument(document);
			ArrayList timestamps = finder.findSignatures((String) null);
			document.getXref().clearCache();
			if( timestamps != null) {					
				Iterator it = timestamps.iterator();
				while (it.hasNext()) {				
					WidgetAnnotation entry = (WidgetAnnotation)it.next();
					// check if document has reference ("Reference" found)
					if (entry.getValueDict().containsKey("Reference")) {
						throw new TimestampException(310);
					}
					PdfString timestampname = (PdfString)entry.getObject("T");
					if (timestampname != null) {
						String name =(timestampname.getText());
						boolean evTimestamp;
						// Names shorter than the prefix are rejected first, so the substring call
						// cannot throw.
						if(TPREF.length() > name.length())
							evTimestamp = false;
						else evTimestamp =(TPREF.equals(name.substring(0, TPREF.length())));	
						// next is valid timestamp?
						if (evTimestamp) {
							forms.add(entry);
						}
					}
				}
			}
			int pageno = parameter.getPageNumber();
			// The page check runs only for visible imprints. Page 0, and any index whose magnitude
			// is at most the page count, passes.
			if ( (parameter.getImprintOptions().isVisible()) &&
					(((pageno > 0) && (pageno > document.getPageCount()))  ||
						((pageno < 0) && ((-pageno) > document.getPageCount()))) ) {
				// specified page is out of this document
				if (pageno >= 0) {
					pageno -= 1;
				} else {
					pageno += (int)document.getPageCount();
				}
				throw new TimestampException(new PdfDetailException(
					"Specified page index for imprint is out of this document. "
					+ "(document: " + Integer.toString(document.getPageCount())
					+ " pages, specified page index: " + Integer.toString(pageno) + ")", null, 
					0));
			}
		} catch (IOException e) {
			throw new TimestampException(305, e);
		} catch (ApiException e) {
			throw new TimestampException(305, e);
		}
		return document;
	}

	// places the imprint on the page. returns the placement
	// moved up by half of the imprint's height.
	private UnitPlacement placeImprint(PdfDocument document,
					UnitPlacement transform, int pageNo) throws TimestampException {
		 ImageStamp imageStamp; 
		try {		
			imageStamp = ImageStamp.create();
			imageStamp.setDocument(document);
			imageStamp.initPoint(transform);			
			imageStamp.setXObject(page);
			imageStamp.setPageNumber(pageNo);
			imageStamp.stamp();
			// Half of the bitmap's size is used both for the link rectangle and for the upward
			// shift of the returned placement.
			double w = page.getWidth() / 2;
			double h = page.getHeight() / 2;
			// link the stamped area to the URL from the resource bundle
			ResourceBundle packageResourceBundle = null;
			try {
				packageResourceBundle = ResourceBundle.getBundle("etiming/astdts/apl3161/ats/ats/ATSPDFLIBJ");				
			} catch (MissingResourceException e) {
				throw new TimeStampException("Could not load the linkable's URL.", e);
			}
			String url = packageResourceBundle.getString(linkableUrlKey);
			addLinkAnnotation(document, pageNo, 
					imageStamp.getPoint(),
					(double)w, (double)h,	url);
			// Moving y up by the half height places the widget that createTimestampAnnotation
			// stamps next above the bitmap, not on top of it.
			return new UnitPlacement(transform.getUnit(),
					transform.getX(), transform.getY() + h, 
						transform.getOriginType());		
		} catch (ApiException e) {
			throw new TimestampException(312, e);
		} catch (IOException e) {
			throw new TimestampException(312, e);
		}
	} //------ placeImprint ------

	// computes the imprint's size
	private ImageSize computeOffset(TimestampSettings parameter)
										throws TimestampException, IOException {
		// Returns 0 by 0 for hidden imprints. Otherwise it returns the face size of the shape,
		// plus half the bitmap height when linkable. That is the same amount placeImprint later
		// shifts by.
		int w = 0;
		int h = 0;		
		ImprintOptions imprint = parameter.getImprintOptions();
		if(imprint.isVisible()) {
			w = state.getFaceWidth(imprint.shape);
			h += state.getFaceHeight(imprint.shape);
			
			if(imprint.isLinkable()) {
				h += page.getHeight() / 2;
			}
		}
		return new ImageSize(w, h);
	}
	
	// determines the bounding box of the imprint
	private Geometry.Rect toRectangle(ImageSize size, UnitPlacement transform)
								throws TimestampException, IOException {
		double x, y, w, h;
		
		x = transform.getX();
		y = transform.getY();
		w = size.getWidth();
		h = size.getHeight();
		
		return new Geometry.Rect(x, y, w, h);
	}
	
	// converts the placement to origin type 2, flipping the y coordinate
	// of the bounding box for origin type 1.
	private static UnitPlacement adjustOrigin(UnitPlacement placementIn,
			Geometry.Rect rectangle, Geometry.Rect target, int rotation) {
		UnitPlacement placement;
		switch(placementIn.getOriginType()) {
			case 2:
				placement = new UnitPlacement(placementIn.getUnit(),
										rectangle.x, rectangle.y,
										placementIn.getOriginType());
				break;
			case 1:		
				switch(rotation){
					case 0:
					case 180:
						// Flips from top-based to bottom-based y. For a crop height of 842, y 100
						// and box height 18, the new y is 842 - 100 - 18 = 724.
						rectangle.y = target.getHeight() - rectangle.y - rectangle.getHeight();
						break;
					case 90:
					case 270:
						rectangle.y = target.getWidth() - rectangle.y - rectangle.getHeight();
						break;
				}
				placement = new UnitPlacement(placementIn.getUnit(),
										rectangle.x, rectangle.y,
										2);
				break;		
			default:
				throw new IllegalArgumentException("bad origin type.");
		}
		return placement;
	} 


	// determines whether the imprint lies within
	// the page's visible area.	
	private boolean fitsInPage(Geometry.Rect rectangle,	Geometry.Rect cropBox,	int rotate) {
		boolean fits = true;
		double pwidth = cropBox.getWidth();
		double pheight = cropBox.getHeight();
		// tests whether the bounding box lies inside the viewable area.
		if(rotate == 90 || rotate == 270) {
			double swap = pwidth;
			pwidth = pheight;
			pheight = swap;
		}
		if(rectangle.getX() < 0 || rectangle.getY() < 0) {
			fits = false;
		} else if(rectangle.getX() + rectangle.getWidth() > pwidth) {
			fits = false;
		} else if (rectangle.getY() + rectangle.getHeight() > pheight) {
			fits = false;
		}
		return fits;		
	}

	/**
	 * Call order matters here. Loading, the count check and the fit test come first, then the
	 * optional bitmap stamp and the widget creation. Offsets are read from state only after the
	 * widget exists, collision placement follows, and the signing and closing come last.
	 */
	public void writeImprint(TimestampSettings aParam)
	throws TimestampException {
		java.util.ArrayList timestampsList = new java.util.ArrayList();
		TimestampSettings param = (TimestampSettings)aParam;
		ImprintOptions imprint = param.getImprintOptions();
		PdfStream signatureField;
		PdfPage pageObj;
		int signingOffset, timestampOffset, rangeGap;
		// Hidden imprints get a default placement. Visible ones are converted to unit 3 before any
		// geometry is done with them.
		UnitPlacement transform = imprint.isVisible() ?
				new UnitPlacement(imprint.unit, imprint.x, imprint.y, imprint.origin).
						convertTo(3) : new UnitPlacement();
		try {
			RandomAccess path = param.getInput().getOutputFile();
			PdfDocument document;	

			document = loadTimestampPage(param, timestampsList);

			// test whether the page contains too many imprints.
			if(timestampsList.size() >= maxTimestampCount) {
				throw new TimestampException(
			305, "!max timestamp count is only 5");
			}

			// The raw page number from the settings is passed straight through, even when it is
			// negative.
			pageObj = document.getPage(param.getPageNumber());

			// if the imprint has to be placed in document, test whether
			// it fits in page.
			if(imprint.isVisible()) {				
				// get the imprint's bounding box
				Geometry.Rect imageSize = toRectangle(computeOffset(param), transform);
				
				// adjustOrigin must run before fitsInPage, because it rewrites imageSize.y in
				// place to bottom-based coordinates. The fit test then sees the flipped box.
				if(transform.getOriginType() != 2)
					transform = adjustOrigin(transform, imageSize,pageObj.getCropBox(), (int)pageObj.getRotate());
				
				// test whether it is too long to paste in the page
				if(!fitsInPage(imageSize, pageObj.getCropBox() , (int)pageObj.getRotate())) {
					throw new TimestampException(new PdfDetailException(
							"Some part of the imprint are out on the space.", null,
							1));
				}
			}

			// place the true content on the page.
			if(imprint.isVisible() && imprint.isLinkable()) {
				transform = placeImprint(document, transform, param.getPageNumber());				
			}

			// place shell all form(s) into the page's annotation array.
			WidgetAnnotation timeStampForm = createTimestampAnnotation(
					document,
					imprint.isVisible(), param, timestampsList,
					transform);
			// These values are meaningful only after createTimestampAnnotation has stamped with
			// state, because they describe the field just built.
			signatureField =	state.getTimeStampForm();
			signingOffset =	state.getFirstTextStart();
			timestampOffset =	state.getSecondTextStart();
			rangeGap = state.getThirdTextStart();
			int rangeStart = state.firstTextLength;
			int rangeEnd = state.secondTextLength;
			int rangeLength = state.signerLength;
			// Collision placement is skipped when there are no earlier visual timestamps, so the
			// widget stays exactly where it was stamped.
			if(timestampsList.size() > 0) {
				positionTimestamps(timeStampForm, timestampsList,pageObj);				
			}
			
			applyImprintSettings(document, path, timeStampForm, signatureField, signingOffset, 
									timestampOffset, rangeGap,
									rangeStart, rangeEnd, rangeLength, param);			

			// save the document.
			document.getXref().close();
			
		} catch (IOException e) {
			throw new TimestampException(305, e);
		} catch (ApiException e) {
			throw new TimestampException(305, e);
		}
	}
	
	/**
	 * Builds the link rectangle as [xf, yf, xt, yt] from the stamp's point and the half-size of
	 * the bitmap, adjusted for page rotation. For 180 and 270, yt ends below yf. Any other
	 * rotation leaves xt and yt at 0.
	 */
	private void addLinkAnnotation
		(PdfDocument doc, int pageNumber, UnitPosition position, double w, double h, String url)
				throws IOException, ApiException {
		LinkAnnotation annotation;
		double[] rect = new double[4];
		double xf, yf, xt, yt;
		
		annotation = LinkAnnotation.getInstance(); 
		PdfPage page = doc.getPage(pageNumber);
		xf = position.getX();
		yf = position.getY();
		xt = 0.0;
		yt = 0.0;
		
		// For rotation 90 with a point of (100, 200) and h 9, the start moves to (91, 191). The
		// end is then (91 + w, 200).
		switch(page.getRotate()) {
		case 0:
			xt = xf + w;
			yt = yf + h;
			break;
		case 90:
			xf -= h;
			yf -= h;
			xt = xf + w;
			yt = yf + h;
			break;
		case 180:
			yf -= h;
			xt = xf + w;
			yt = yf - h;
			break;
		case 270:
			xf += h;
			xt = xf + w;
			yt = yf - h;
			break;
		}		
		rect[0] = xf;
		rect[1] = yf;
		rect[2] = xt;
		rect[3] = yt;
		annotation.setDocument(doc);
		annotation.setRect(rect);
		annotation.setUri(url);
		annotation.setPageNumber(pageNumber);
		annotation.stamp();
	}

	/**
	 * Library error codes are mapped to timestamp error codes. Any unlisted code, and any I/O
	 * failure, becomes 202.
	 */
	private PdfDocument openDocument(TimestampSettings param) throws TimestampException {
		PdfDocument document = null;
		try {
			document = documentFactory.open(param.getInput().getInputFile(), param.getInput().getOptions(),
                    40);
		} catch (ApiException ae) {
			int error = 202;
			switch (ae.getErrorCode())
			{
			case 710:
				error = 256;
				break;
			case 751:
				error = 252;
				break;
			case 752:
				error = 251;
				break;
			case 755:
				error = 257;
				break;
			case 760:
				error = 255;
				break;
			case 761:
				error = 259;
				break;
			case 762:
				error = 258;
				break;
			}
			throw new TimestampException(error, ae);
		} catch (IOException e) {			
			throw new TimestampException(202, e);
		}
		return document;
	}
	
	/**
	 * Copies all signing inputs onto the shared writer and writes. reset runs only after a
	 * successful write; on an exception the writer keeps these settings and the error becomes 205.
	 */
	private void applyImprintSettings(PdfDocument document, RandomAccess path, 
			WidgetAnnotation timeStampForm, PdfStream signatureField,
			int signingOffset, int timestampOffset, int rangeGap,
			int rangeStart, int rangeEnd, int rangeLength, TimestampSettings param)
					throws TimestampException{
		try {
			writer.setSettings(param);
			writer.setPage(timeStampForm);
			writer.setDocument(document);
			writer.setStream(path);
			writer.setSignatureField(signatureField);
			writer.setSigningOffset(signingOffset);
			writer.setTimestampOffset(timestampOffset);
			writer.setRangeGap(rangeGap);			
			writer.rangeStart = rangeStart;
			writer.rangeEnd = rangeEnd;
			writer.rangeLength = rangeLength;
			writer.write();
			writer.reset();
		} catch (ApiException e ) {
			throw new TimestampException (205, e);
		} catch (IOException e ) {
			throw new TimestampException (205, e);
		}
		
	}
	/**
	 * Stamps the timestamp widget through state, then names it with the prefix plus a number. The
	 * number comes from the other prefixed fields in the AcroForm. Parse failures give 302, and
	 * selected library codes are kept or remapped.
	 */
	private WidgetAnnotation createTimestampAnnotation(PdfDocument doc, boolean drawTransform,
			TimestampSettings param, ArrayList others, UnitPlacement transform)
				throws TimestampException {
		WidgetAnnotation widget = null;
		try {
			state.setDocument(doc);
			state.setSettings(param);
			state.setSigned (drawTransform);
			state.setPageNumber(param.getPageNumber());
			
			state.transform = transform;
			state.stamp();
			
			widget = state.getField();			
			PdfArray fields = doc.getAcroForm(false).getFields();
			StringBuffer buf = new StringBuffer("e-timing VISUAL TS_");
			int i = 0;
			int x = 0;
			// The loop skips the final field of the array and takes the suffix of the last
			// matching name in order, not the largest. For example, "_1" and then "_3" give "_4",
			// but "_3" and then "_1" give "_2". A non-numeric suffix makes parseInt throw.
			for(; i < fields.size()-1; i++) {
				PdfString t = ((Dictionary) fields.getResolved(i)).getString("T");
				String name = t.getText();
				if(name.length() > buf.length() && 
						name.substring(0, buf.length()).equals(buf.toString()) )
					x = Integer.parseInt(name.substring(buf.length()));
			}
			// append unique index to timestamp name
			buf.append(String.valueOf(x+1));
			widget.setTitle(buf.toString());
			state.reset();	
		} catch (ParseApiException re) {
			throw new TimestampException(302);
		} catch (ApiException e) {
			// Codes 303, 308 and 311 pass through, 307 and 612 become 307, and 709 becomes 306.
			// Anything else is 302.
			int error = 302;
			switch (e.getErrorCode())
			{
			case 303:
				error = e.getErrorCode();
				break;
			case 307:
			case 612:
				error = 307;
				break;
			case 308:
				error = 308;
				break;
			case 311:
				error = e.getErrorCode();
				break;
			case 709:
				error = 306;
				break;
			}			
			throw new TimestampException(error, e);
		} catch (IOException e) {
			throw new TimestampException(302, e);
		}
		return widget;
	}

	/**
	 * Moves the new widget's Rect until it overlaps no earlier timestamp on the same page. Pages
	 * are told apart by their index in the Kids array of the new widget's page parent. It scans
	 * right along rows, wraps down, and when it passes below the crop box it restarts from the
	 * original spot, moving left and upward.
	 */
	private void positionTimestamps(WidgetAnnotation timestamp, ArrayList others, PdfPage page) 
		throws ApiException, TimestampException, IOException {
		WidgetAnnotation timestamp2;
		Geometry.Rect r1, r2, r1_0;
		int kidIndex;
		try {
			// object and generation numbers of the timestamp's page.
			Dictionary pageObjDict = (Dictionary)timestamp.getObject("P");
			int objectNumber = pageObjDict.getObjectNumber();
			int generation = pageObjDict.getGeneration();
			// Kids array of the page's parent node.
			PdfArray field = (PdfArray)((Dictionary)pageObjDict.get("Parent")).
								get("Kids");
			kidIndex = findKidIndex(field, objectNumber, generation);

			// get the timestamp's actual position.
			PdfArray a1 = (PdfArray)timestamp.getObject("Rect");
			// A PDF Rect holds two corners, so width and height are the differences. The entries
			// are cast to PdfReal, so they must be stored as reals.
			r1 = new Geometry.Rect(
					((PdfReal)a1.get(0)).getDouble(), 
					((PdfReal)a1.get(1)).getDouble(),
					((PdfReal)a1.get(2)).getDouble() -
							((PdfReal)a1.get(0)).getDouble(),
					((PdfReal)a1.get(3)).getDouble() - 
							((PdfReal)a1.get(1)).getDouble());
			r1_0 = r1.copy();
			Geometry.Rect[] r2s = new Geometry.Rect[others.size()];
			int[] kids = new int[others.size()];
			boolean isFree = false;
			// collect the kid indexes and rectangles of the other timestamps.
			for(int i = 0; i < others.size(); i++) {
				timestamp2 = (WidgetAnnotation)others.get(i);
				pageObjDict = (Dictionary)timestamp2.getObject("P");
				// object number of the page the other timestamp belongs to.
				objectNumber = pageObjDict.getObjectNumber();
				generation = pageObjDict.getGeneration();
				// kid index of the other timestamp's page.
				kids[i] = findKidIndex(field, objectNumber, generation );
				a1 = (PdfArray)timestamp2.getObject("Rect");
				r2 = new Geometry.Rect(
						((PdfReal)a1.get(0)).getDouble(), 
						((PdfReal)a1.get(1)).getDouble(),
						((PdfReal)a1.get(2)).getDouble() - 
								((PdfReal)a1.get(0)).getDouble(),
						((PdfReal)a1.get(3)).getDouble() - 
								((PdfReal)a1.get(1)).getDouble());
				r2s[i] = r2;
			}
			double dirx = 1;
			double diry = 0;
			double x = 0.0;
			// Runs until no same-page rectangle intersects. Each inner step moves one slot of
			// width + 10 and repeats until fitsInPage accepts the box.
			while(true) {
				isFree = true;
				// check if the timestamp touches other fields on the same page.
				for(int n = 0; n < r2s.length; n++) {
					if((kidIndex == kids[n]) && r1.intersects(r2s[n])) {
						isFree = false;
						break;
					}
				}
				if(isFree) {
					break;
				}
				do {
					r1.x += dirx * (r1.width + 10);
					if(diry != 0) {
						r1.y += diry * (r1.height + 10);
					}
					// Past the right edge, x goes one slot left of the crop box and diry is -1.
					// The next step then lands at the left edge one row lower, down by height +
					// 10.
					if(r1.x > page.getCropBox().x +
												page.getCropBox().width) {
						r1.x = page.getCropBox().x - (r1.width +  10);
						diry = -1;							
					} else if(r1.x < page.getCropBox().x) {
						// This is the rightmost slot start, computed once. For crop x 0, width 612
						// and box width 126, the slot is 136, 612 / 136 gives 4, and x is 3 * 136
						// = 408. r1.x becomes 544, and the next left step lands on 408 one row
						// higher.
						if(x == 0.0) {
							x = page.getCropBox().x + ((int)(page.getCropBox().width /
								(r1.width + 10)) - 1) * (r1.width + 10);
						}
						r1.x =  x + (r1.width + 10);
						diry = 1;							
					} else {
						diry = 0;
						// Below the crop box, the search restarts from the original rectangle in
						// the leftward direction. Going above the top throws the out-of-space
						// error.
						if(r1.y < page.getCropBox().y) {
							r1 = r1_0.copy();
							dirx = -1;
						} else if(r1.y > page.getCropBox().y + page.getCropBox().height) {
								throw new TimestampException(new PdfDetailException(
										"Some part of the imprint are out on the space.", null,	
										1));
						}
					}
				} while(!fitsInPage(r1, page.getCropBox() , (int)page.getRotate()));
			}
			// modify the real rectangle of the timestamp.
			PdfArray r = (PdfArray)timestamp.getObject("Rect");
			// The Rect array is rebuilt in place as its two corners, from the final x, y, width
			// and height.
			r.clear();
			r.addNumber(r1.x);
			r.addNumber(r1.y);
			r.addNumber(r1.x + r1.width);
			r.addNumber(r1.y + r1.height);
			timestamp.putObject("Rect", r);
		} catch (NullPointerException ne) {
			// a page missing from the Kids array leaves the timestamp where it is.
		}
	}

	// index of the page in the Kids array; NullPointerException if not found.
	private int findKidIndex(PdfArray field, int objectNumber, int generation) throws NullPointerException {
		try {
			// Any exception during the scan, such as a Kids entry that is not an indirect
			// reference, is swallowed, and the method then throws the same NullPointerException as
			// for a page that is not found.
			for(int i = 0; i < field.size(); i++) {
				IndirectObject temp = (IndirectObject)field.get(i);
				if(temp.getObjectNumber2() == objectNumber &&
						temp.getGeneration2()== generation) {
					return i;
				}
			}
		} catch(Exception e) {
		}
		throw new NullPointerException();
	}
	
} //~class ImprintWriter
