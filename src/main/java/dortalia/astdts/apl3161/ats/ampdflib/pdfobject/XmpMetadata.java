/*
 * Builds and updates an XMP metadata packet kept in a PDF stream. The three-argument constructor
 * creates a new stream, fills a fixed XMP template with the escaped title and author, and stores
 * the stream in the catalog under Metadata. updateModDate reads the decoded packet, writes one
 * formatted date into the modification and metadata date fields, whether they are elements or
 * attributes, and then rewrites the bytes attribute. Every content change goes through setContent,
 * which needs stream2 to be set first and not yet released by clear.
 */
package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.image.ByteUtils;
import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocument;

/**
 * The metadata stream contains global document metadata. This class is subclass
 * of {@link PdfStreamHolder}.
 * 
 * @see PdfDocument
 * @see PdfStreamHolder
 */
public class XmpMetadata extends PdfStreamHolder {
	PdfStream stream2;

	/**
	 * Creates new XmpMedadata object.
	 */
	public XmpMetadata(PdfDocument document, String title, String author) throws IOException, ApiException {
		// Delegating to the one-argument constructor assigns stream2 before buildXmp runs;
		// buildXmp ends in setContent, which writes to stream2.
		this(document.getXref().newStream());
		buildXmp(title, author);
		document.getCatalog().putObject("Metadata", stream2);
	}

	void buildXmp(String title, String author) throws IOException, ApiException {
		// A null title or author becomes an empty string, so the escaping and insertion below
		// never see null.
		if (title == null)
			title = "";
		if (author == null)
			author = "";
		title = escapeXmlText(title);
		author = escapeXmlText(author);

		// default XMP data
		StringBuffer xmp = new StringBuffer(
				"<?xpacket begin='' id='W5M0MpCehiHzreSzNTczkc9d' bytes=''?>\r\n\r\n"
						+ "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'\r\n xmlns:iX='http://ns.adobe.com/iX/1.0/'>\r\n\r\n"
						+ " <rdf:Description about=''\r\n  xmlns='http://ns.adobe.com/pdf/1.3/'\r\n  xmlns:pdf='http://ns.adobe.com/pdf/1.3/'>\r\n  "
						+ "<pdf:CreationDate>1999-11-15T00:00:00Z</pdf:CreationDate>\r\n  <pdf:Title></pdf:Title>\r\n "
						+ " <pdf:Author></pdf:Author>\r\n  <pdf:ModDate></pdf:ModDate>\r\n </rdf:Description>\r\n\r\n"
						+ " <rdf:Description about=''\r\n  xmlns='http://ns.adobe.com/xap/1.0/'\r\n  xmlns:xap='http://ns.adobe.com/xap/1.0/'>\r\n  "
						+ "<xap:CreateDate>1999-11-15T00:00:00Z</xap:CreateDate>\r\n  <xap:Title>\r\n   <rdf:Alt>\r\n    <rdf:li xml:lang='x-default'></rdf:li>\r\n   "
						+ "</rdf:Alt>\r\n  </xap:Title>\r\n  <xap:Author></xap:Author>\r\n  <xap:ModifyDate></xap:ModifyDate>\r\n  "
						+ "<xap:MetadataDate></xap:MetadataDate>\r\n </rdf:Description>\r\n\r\n <rdf:Description about=''\r\n  "
						+ "xmlns='http://purl.org/dc/elements/1.1/'\r\n  xmlns:dc='http://purl.org/dc/elements/1.1/'>\r\n  <dc:title></dc:title>\r\n  "
						+ "<dc:creator></dc:creator>\r\n </rdf:Description>\r\n\r\n</rdf:RDF>\r\n<?xpacket end='r'?>");
		// Only the first match of each tag is filled, because indexOf finds the first one. Text
		// goes right after the opening tag, so "<dc:title>" with title "Report" becomes
		// "<dc:title>Report</dc:title>".
		String tagForTitle[] = { "<pdf:Title>", "<rdf:li xml:lang='x-default'>", "<dc:title>" };
		String tagForAuthor[] = { "<pdf:Author>", "<xap:Author>", "<dc:creator>" };

		// insert the title after each title tag
		for (int i = 0; i < tagForTitle.length; i++) {
			String tmp = tagForTitle[i];
			int idx = xmp.toString().indexOf(tmp.toString());
			if (idx != -1)
				xmp.insert(idx + tmp.length(), title);
		}
		// insert the author after each author tag
		for (int i = 0; i < tagForAuthor.length; i++) {
			String tmp = tagForAuthor[i];
			int idx = xmp.toString().indexOf(tmp.toString());
			if (idx != -1)
				xmp.insert(idx + tmp.length(), author);
		}

		// set the size of the data into the attribute bytes=''
		xmp.insert(56, String.valueOf(xmp.length() + 4));
		// The size inserted above uses a fixed character offset into the template, so any change
		// to the template text before the bytes attribute moves that position.
		byte[] b = ByteUtils.toBytes(xmp.toString());
		dictionary.putName("Type", "Metadata");
		dictionary.putName("Subtype", "XML");
		setContent(b);
	}

	/**
	 * Creates new XmpMetadata from stream of PDF document.
	 */
	public XmpMetadata(PdfStream stream2) {
		super(stream2);
		this.stream2 = stream2;
	}

	/*
	 * Replaces the quoted value of the named attribute.
	 */
	byte[] replaceAttribute(byte[] bytes, String pdfName, String attr) {
		// Only the first occurrence of the name is used. Spaces around '=' are skipped, and only a
		// single-quoted value is replaced; for example, bytes = '1234' with attr "2048" counts 4
		// characters, deletes them and inserts "2048". Double-quoted values are left unchanged.
		StringBuffer buffer = new StringBuffer(new String(bytes));
		int count = 0;
		int idx = indexOfIn(buffer, pdfName);
		if (idx != -1) {
			idx += pdfName.length();
			while (buffer.charAt(idx) == ' ')
				idx++;
			if (buffer.charAt(idx) == '=') {
				idx++;
				while (buffer.charAt(idx) == ' ')
					idx++;
				if (buffer.charAt(idx) == '\'') {
					idx++;
					int start = idx;
					while (buffer.charAt(idx++) != '\'')
						count++;
					buffer.delete(start, start + count);
					buffer.insert(start, attr);
				}
			}
			if (count > 0)
				bytes = buffer.toString().getBytes();
		}
		return bytes;
	}

	/**
	 * Sets the modification and metadata dates to the given date and updates
	 * the packet size.
	 */
	public void updateModDate(Date date) throws IOException, ApiException {
		byte[] contentByte = getDecodedBytes();
		String str = formatXmpDate(date);
		byte[] result = contentByte;
		if (contentByte != null) {
			// A packet with a pdf:ModDate element gets all three dates replaced as element text.
			// Otherwise they are treated as attributes with the same names.
			if (ByteUtils.indexOfBytes(result, "<pdf:ModDate>") != -1) {
				result = replaceElementValue(result, "<pdf:ModDate>", "</pdf:ModDate>", str);
				result = replaceElementValue(result, "<xap:ModifyDate>", "</xap:ModifyDate>", str);
				result = replaceElementValue(result, "<xap:MetadataDate>", "</xap:MetadataDate>", str);
			}
			else {
				result = replaceAttribute(contentByte, "pdf:ModDate", str);
				result = replaceAttribute(result, "xap:ModifyDate", str);
				result = replaceAttribute(result, "xap:MetadataDate", str);
			}
		}
		// A null result means the stream had no decoded content, and nothing is written. After the
		// dates change, the bytes attribute is recomputed from the new content length.
		if (result != null)
			setContent(replaceAttribute(result, "bytes", Integer.toString(result.length - 1)));
	}

	/*
	 * Replaces the text between the opening and the closing element.
	 */
	byte[] replaceElementValue(byte[] bytes, String elementName, String closeElementName, String str) {
		byte[] b = bytes;
		StringBuffer buffer = new StringBuffer(new String(bytes));
		// The first opening and the first closing match are used, and everything between them is
		// replaced. For example, "<pdf:ModDate></pdf:ModDate>" receives the date between the two
		// tags.
		int idxOpen = indexOfIn(buffer, elementName);
		if (idxOpen != -1) {
			idxOpen += elementName.length();
			int idxClose = indexOfIn(buffer, closeElementName);
			if (idxClose != -1) {
				buffer.delete(idxOpen, idxClose);
				buffer.insert(idxOpen, str);
				b = buffer.toString().getBytes();
			}
		}
		return b;
	}

	/**
	 * Format metadata in XMP format
	 * 
	 * @param date
	 *            Date
	 * @return String date in XMP format
	 */
	public String formatXmpDate(Date date) {
		TimeZone tz = TimeZone.getDefault();
		String result = null;
		// The local date and time are formatted in the default time zone. A numeric offset or 'Z'
		// is then appended.
		String dateFormat = new String("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat f = new SimpleDateFormat(dateFormat, Locale.US);
		f.setTimeZone(tz);
		result = f.format(date);
		if (result != null) {
			StringBuffer xmpFormat = new StringBuffer(result);
			Calendar cal = GregorianCalendar.getInstance(tz);
			int dstOffset = cal.get(Calendar.DST_OFFSET);
			tz.setRawOffset(tz.getRawOffset() + dstOffset);
			int tzOffset = tz.getRawOffset();
			DecimalFormat dfZpad = new DecimalFormat("00");
			int offsetHour = (tzOffset / 1000) / 60;
			if (offsetHour < 0)
				offsetHour *= -1;
			// At this point offsetHour holds the total offset in minutes. For a +5:30 zone,
			// 19,800,000 ms divided by 1000 and by 60 gives 330, then 330 % 60 is 30 and 330 / 60
			// is 5, which yields "+05:30".
			int offsetMin = offsetHour % 60;
			offsetHour = offsetHour / 60;
			// A zero offset is written as 'Z' rather than "+00:00".
			if (tzOffset == 0) // if timezone offset is 0, (UTC)Z (for "zulu")
				xmpFormat.append('Z');
			else {
				if (tzOffset > 0)
					xmpFormat.append('+');
				else if (tzOffset < 0)
					xmpFormat.append('-');
				xmpFormat.append(dfZpad.format(offsetHour));
				xmpFormat.append(':');
				xmpFormat.append(dfZpad.format(offsetMin));
			}
			result = xmpFormat.toString();
		}
		return result;
	}

	/**
	 * Set uncoded content to the Metadata
	 * 
	 * @param bytes
	 *            byte[]
	 */
	public void setContent(byte[] bytes) {
		super.setContent(bytes);
		// The raw data of stream2 is set as well, so this fails once clear has set stream2 to
		// null.
		stream2.setRawData(bytes);
	}

	private static String escapeXmlText(String text) {
		// Only '&', '<' and '>' are replaced, which is enough for the text placed between tags in
		// buildXmp.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&')
				sb.append("&amp;");
			else if (c == '<')
				sb.append("&lt;");
			else if (c == '>')
				sb.append("&gt;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

	private static int indexOfIn(StringBuffer buffer, String lookFor) {
		String src = buffer.toString();
		return src.indexOf(lookFor);
	}

	/**
	 * Clear resources
	 * 
	 * @see PdfStreamHolder#clear()
	 */
	public void clear() {
		// stream2 is released and set to null before the holder is cleared, so setContent and
		// updateModDate cannot be used after this.
		stream2.clearParent();
		stream2 = null;
		super.clear();
	}
}
