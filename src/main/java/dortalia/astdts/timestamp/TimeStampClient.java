/*
 * Stamps a PDF using process-wide static settings. openStampedStream turns them into a licensed
 * HttpTimeStampProtocol and a TimeStampGenerator, and, once any layout setter has run, into
 * PageSettings with a VisibleImprint. All callers share these settings and they persist, so they
 * must be set before stamping and stay in force for later calls.
 */
package dortalia.astdts.timestamp;

import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Static holder of the settings that TsaClient and SignatureWriter set; PdfTimeStamper stamps a PDF file
 * with them through a licensed HttpTimeStampProtocol and a TimeStampGenerator.
 */
public class TimeStampClient
{
	private static String serverUrl;
	private static byte[] license;
	private static char[] licensePassword;
	private static int connectionTimeout = 15000;
	private static int timeout = 15000;
	private static boolean visible = false;
	// one-based; negative counts from the last page
	private static int pageNumber = 1;
	private static double x = 0.0D;
	private static double y = 0.0D;
	private static int shape = 4;
	private static int background = 1001;
	private static boolean linkable = false;

	public static void setServerUrl(String url)
	{
		serverUrl = url;
	}

	public static void setLicense(byte[] value, char[] password)
	{
		license = value;
		licensePassword = password;
	}

	public static void setTimeoutValue(int value)
	{
		connectionTimeout = value;
	}

	public static void setTimeOut(int value)
	{
		timeout = value;
	}

	public static void setPageNumberOffset(int page)
	{
		setPageNumber(page);
	}

	/**
	 * Every page, position, shape, background and flag setter sets visible, and nothing here
	 * clears it, so after any of them every later stamp carries an imprint.
	 */
	public static void setPageNumber(int page)
	{
		pageNumber = page;
		visible = true;
	}

	public static void setPosition(int page)
	{
		setPageNumber(page);
	}

	public static void setPositionCoordinates(double px, double py)
	{
		x = px;
		y = py;
		visible = true;
	}

	public static void setSignatureField(int value)
	{
		shape = value;
		visible = true;
	}

	public static void setPageField(int value)
	{
		background = value;
		visible = true;
	}

	public static void setFlag(boolean value)
	{
		linkable = value;
		visible = true;
	}

	public static InputStream openStampedStream(RandomAccessFile srcFile) throws Exception
	{
		// A new protocol and generator are built from the current fields on each call, so a setter
		// change applies from the next stamp on.
		HttpTimeStampProtocol protocol = new HttpTimeStampProtocol(serverUrl, license, licensePassword);

		protocol.setConnectionTimeout(connectionTimeout);
		protocol.setTimeout(timeout);
		TimeStampGenerator generator = new TimeStampGenerator(protocol);

		if (visible) {
			PageSettings settings = new PageSettings();

			// Turns the one-based page number into a zero-based index: 3 gives index 2 with
			// ORIGIN_FIRST, and -1 gives index 0 with ORIGIN_SECOND.
			settings.setPageIndex(pageNumber > 0 ? pageNumber - 1 : -pageNumber - 1);
			settings.setPageOrigin(pageNumber > 0 ? PageSettings.ORIGIN_FIRST : PageSettings.ORIGIN_SECOND);
			settings.setPosition(new ImprintPosition(1, 1, x, y));
			settings.setImprint(new VisibleImprint(shape, background, new ImprintDateTime(1, 3), linkable));
			generator.setPageSettings(settings);
		}
		return generator.stampPdfFile(srcFile);
	}
}
