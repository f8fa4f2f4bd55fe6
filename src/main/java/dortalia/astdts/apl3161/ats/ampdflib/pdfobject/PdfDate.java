package dortalia.astdts.apl3161.ats.ampdflib.pdfobject;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * PdfDate writes a string representation of the current date-time value
 * into the wrapped PdfString.
 */
public class PdfDate extends StringWriterAdapter
{
	public PdfDate(PdfString str)
	{
		super(str);
		writeString(currentDate());
	}
	
	/**
	 * Only the default zone's raw offset is passed on, in seconds; formatDate adds daylight saving
	 * itself.
	 */
	public static String currentDate()
	{
		TimeZone tz = SimpleTimeZone.getDefault();
		return formatDate(System.currentTimeMillis(), tz.getRawOffset() / 1000, false);
	}
	
	/**
	 * Formats time to the PDF date format string.
	 * Difference of time zones (i.e. offset of time zone) is specified
	 * in the unit of seconds.
	 * 
	 * @param time current time 
	 * @param offset difference of time zones
	 * @param showPlusZero show "+00'00'" instead of "Z".
	 * @return formatted string.
	 */
	public static String formatDate(long time, int offset, boolean showPlusZero)
	{
		// offset is in seconds, while SimpleTimeZone takes milliseconds.
		SimpleTimeZone tz = new SimpleTimeZone(offset * 1000, "LocalZone");
		Calendar now = new GregorianCalendar(tz);			
		now.setTime(new java.util.Date(time));
		// Calendar.MONTH is zero-based, hence the +1.
		Object[] dat = { new Integer(now.get(Calendar.YEAR)), new Integer(now.get(Calendar.MONTH) + 1), new Integer(now.get(Calendar.DAY_OF_MONTH)) };
		Object[] tim = { new Integer(now.get(Calendar.HOUR_OF_DAY)), new Integer(now.get(Calendar.MINUTE)), new Integer(now.get(Calendar.SECOND)) };
		
		// Daylight saving time
		int dstoffset = GregorianCalendar.getInstance(tz).get(Calendar.DST_OFFSET);
		// The DST offset comes from a fresh calendar at the current moment and is folded into the
		// raw offset that the suffix is built from.
		tz.setRawOffset(tz.getRawOffset() + dstoffset);
		int tzooff = tz.getRawOffset();
		if (tzooff < 0) {
		    tzooff *= -1;
		}
		int ms = 60000;	// ms per a minute
		int h = ms * 60;
		// For example an offset of 19800000 ms gives hr 5 and mn 30, written as +05'30'.
		int hr = tzooff / h; 
		int mn = (tzooff % h) / ms; 
		Object[] tz0 = { new Integer(hr), new Integer(mn) };
		
		String formatdate = MessageFormat.format("{0,number,0000}{1,number,00}{2,number,00}", dat);
		String formattime = MessageFormat.format("{0,number,00}{1,number,00}{2,number,00}", tim);
		String string = null;
		if (tz.getRawOffset() > 0) {
			// The sign comes from the adjusted offset because hr and mn are already absolute; in
			// MessageFormat, '' yields one apostrophe.
			string = MessageFormat.format("{0,number,+00}''{1,number,00}''", tz0);			
		} else if (tz.getRawOffset() < 0) {
			string = MessageFormat.format("{0,number,-00}''{1,number,00}''", tz0);	
		} else {
			if (showPlusZero) {
				string = "+00'00'";				
			} else {
				string = "Z";				
			}
		}
		
		StringBuffer buff = new StringBuffer();
		// The result has the shape D:YYYYMMDDHHmmSS followed by the zone suffix, such as +05'30',
		// -03'00' or Z.
		buff.append("D:").append(formatdate).append(formattime).append(string);	
		
		return buff.toString();
	}
}
