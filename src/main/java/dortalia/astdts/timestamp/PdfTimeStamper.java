/*
 * Opens a stamped stream for a PDF file: openPdfStream rejects a null file with
 * NullPointerException. Otherwise it hands the file to TimeStampClient.openStampedStream and
 * returns that stream.
 */
package dortalia.astdts.timestamp;

import java.io.InputStream;
import java.io.RandomAccessFile;

public class PdfTimeStamper
{
	public PdfTimeStamper(Object option)
	{
	}

	public void setContext(Object option)
	{
	}
	public void setOptions(SignatureWriter option)
	{
	}

	public void setDelegate(Object delegated)
	{
	}

	public InputStream openPdfStream(RandomAccessFile srcFile) throws Exception
	{
		if (srcFile == null) {
			throw new NullPointerException("PDFDocument is null");
		}
		return TimeStampClient.openStampedStream(srcFile);
	}
	public static TimeStampGenerator createStamper(byte[] license, char[] licensePassword, Object options, Object delegated, Object connType)
	{
		return null;
	}
}
