/*
 * Stamps a PDF, given as bytes or as a file, by handing a TimestampSettings to a TimeStampService
 * and returning the stamped output as an InputStream. The generator holds the time zone, optional
 * page settings, transport (a ByteTransform) and optional response handler that go into those
 * settings. The public stamp methods pick a source and call stamp, which picks an in-memory or
 * temp-file sink, runs applyStamp and rewinds the sink. Service errors are unwrapped to an inner
 * TimeStampException when one is found, and are otherwise rewrapped. createGenerator wires an HTTP
 * protocol, a CertificateRetriever and a TimeStampTokenValidator into a ready generator.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.apl3161.ats.ampdflib.exception.ApiException;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArraySource;
import dortalia.astdts.apl3161.ats.ampdflib.io.ByteArrayRandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.CachedSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.FileSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.PagedStream;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.io.RandomAccessSource;
import dortalia.astdts.apl3161.ats.ampdflib.io.TempFileRandomAccess;
import dortalia.astdts.apl3161.ats.ampdflib.common.EncryptionPasswords;
import dortalia.astdts.apl3161.ats.imprint.ImprintOptions;
import dortalia.astdts.apl3161.ats.imprint.TimeStampService;
import dortalia.astdts.apl3161.ats.imprint.TimestampException;
import dortalia.astdts.apl3161.ats.imprint.TimestampInput;
import dortalia.astdts.apl3161.ats.imprint.TimestampSettings;
import dortalia.astdts.atss3161.ProxyServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Collection;

public class TimeStampGenerator
{
	private TimeZoneInfo timeZone;
	private PageSettings pageSettings;
	private ByteTransform timeStampProtocol;
	private ResponseHandler responseHandler;
	/**
	 * Cached Class objects of the two accepted protocol types, filled in on first use by
	 * isSupportedProtocol.
	 */
	static Class httpTimeStampProtocolClass;
	static Class serverConnectionClass;

	/**
	 * Starts with a UtcOffsetZone, no page settings and no response handler. The protocol goes
	 * through setTimeStampProtocol, so an unsupported type fails construction.
	 */
	public TimeStampGenerator(ByteTransform timeStampProtocol)
	{
		if (timeStampProtocol == null) {
			throw new NullPointerException("timeStampProtocol is null");
		}
		this.timeZone = new UtcOffsetZone();
		this.pageSettings = null;
		setTimeStampProtocol(timeStampProtocol);
		this.responseHandler = null;
	}

	public TimeZoneInfo getTimeZone()
	{
		return this.timeZone;
	}

	public void setTimeZone(TimeZoneInfo value)
	{
		if (value == null) {
			throw new NullPointerException("timeZone is null");
		}
		this.timeZone = value;
	}

	public PageSettings getPageSettings()
	{
		return this.pageSettings;
	}

	/**
	 * Null is accepted and makes applyStamp use default ImprintOptions on the first page.
	 */
	public void setPageSettings(PageSettings value)
	{
		storePageSettings(value);
	}

	void storePageSettings(PageSettings pageSettings)
	{
		this.pageSettings = pageSettings;
	}

	public ByteTransform getTimeStampProtocol()
	{
		return this.timeStampProtocol;
	}

	public void setTimeStampProtocol(ByteTransform value)
	{
		if (value == null) {
			throw new NullPointerException("timeStampProtocol is null");
		}
		if (!(isSupportedProtocol(value))) {
			throw new IllegalArgumentException(new StringBuffer().append("unsupported time-stamp protocol: ").append(value).toString());
		}

		this.timeStampProtocol = value;
	}

	public ResponseHandler getResponseHandler()
	{
		return this.responseHandler;
	}

	/**
	 * Null is accepted and passed on to the service as it is.
	 */
	public void setResponseHandler(ResponseHandler value)
	{
		this.responseHandler = value;
	}

	public InputStream stampPdf(byte[] srcBinary) throws IOException, TimeStampException
	{
		if (srcBinary == null) {
			throw new NullPointerException("PDFDocument is null");
		}
		// Byte input is read directly and written to an in-memory sink. The file variants wrap the
		// file in a CachedSource and write to a paged temp file instead.
		return stamp(toPdfSource(new ByteArraySource(srcBinary)), null, null, true);
	}

	public InputStream stampPdfWithPassword(byte[] srcBinary, char[] userPassword, char[] ownerPassword) throws IOException, TimeStampException
	{
		if (srcBinary == null) {
			throw new NullPointerException("PDFDocument is null");
		}
		return stamp(toPdfSource(new ByteArraySource(srcBinary)), userPassword, ownerPassword, true);
	}

	public InputStream stampPdfFile(RandomAccessFile srcFile) throws IOException, TimeStampException
	{
		if (srcFile == null) {
			throw new NullPointerException("PDFDocument is null");
		}

		return stamp(toPdfFileSource(new FileSource(srcFile)), null, null, false);
	}

	public InputStream stampPdfFileWithPassword(RandomAccessFile srcFile, char[] userPassword, char[] ownerPassword) throws IOException, TimeStampException
	{
		if (srcFile == null) {
			throw new NullPointerException("PDFDocument is null");
		}
		return stamp(toPdfFileSource(new FileSource(srcFile)), userPassword, ownerPassword, false);
	}

	private RandomAccessSource toPdfSource(ByteArraySource source) throws IOException
	{
		return source;
	}

	private RandomAccessSource toPdfFileSource(FileSource source) throws IOException
	{
		return new CachedSource(source);
	}

	/**
	 * The HttpTimeStampProtocol constructor loads the license, so a bad license fails here with
	 * TimeStampException. A null certificateOption means no proxy for either the time-stamp
	 * request or the certificate retriever. A null timeZone throws NullPointerException from
	 * setTimeZone once everything else is built.
	 */
	public static TimeStampGenerator createGenerator(byte[] license, char[] licensePassword, TimeZoneInfo timeZone, Collection additionalCertificates, ProxyServer certificateOption)
			throws TimeStampException
	{
		HttpTimeStampProtocol stampProtocol = new HttpTimeStampProtocol("http://203.0.113.10/astdtssvr/TSRequest", license, licensePassword);

		stampProtocol.setConnectionTimeout(15000);
		stampProtocol.setTimeout(15000);
		stampProtocol.setCertificateOption(certificateOption);
		TimeStampGenerator ts = new TimeStampGenerator(stampProtocol);

		CertificateCollection certificates = new CertificateCollection(additionalCertificates);

		CertificateRetriever certChainFinder = new CertificateRetriever();

		certChainFinder.setConnectionTimeout(15000);
		certChainFinder.setTimeout(15000);
		certChainFinder.setCertificateOption(certificateOption);

		ResponseHandler mod1 = new TimeStampTokenValidator(certificates, certChainFinder);

		ts.setResponseHandler(mod1);

		ts.setTimeZone(timeZone);

		return ts;
	}

	/**
	 * Copies fileSrc from its current file pointer to its end into a new temp file with the "apl"
	 * prefix and returns that file. The loop stops once read no longer returns a positive count,
	 * and the output stream is closed even on failure. The file is not deleted here.
	 */
	static File copyToTempFile(RandomAccessFile fileSrc) throws IOException
	{
		System.out.println("PDFTImeStampGenerator - apl");

		File temp = File.createTempFile("apl", null);
		FileOutputStream fos = new FileOutputStream(temp);
		try {
			byte[] buf = new byte[4096];
			int r;
			while((r = fileSrc.read(buf)) > 0)
				fos.write(buf, 0, r);
		}
		finally
		{
			fos.close();
		}
		return temp;
	}

	private InputStream stamp(RandomAccessSource source, char[] userPassword, char[] ownerPassword, boolean isMemory) throws TimeStampException, IOException
	{
		RandomAccess sink = null;
		// success stays 0 until the output is ready, so the finally block closes the sink only
		// when stamping, the seek or opening the stream fails. On success the sink stays open
		// behind the returned stream.
		int success = 0;

		if (isMemory) {
			sink = new ByteArrayRandomAccess();
		} else {
			TempFileRandomAccess temp = new TempFileRandomAccess();
			sink = new PagedStream(temp);
		}
		try
		{
			applyStamp(source, userPassword, ownerPassword, sink);
			// Rewinding makes the returned stream read the stamped output from its first byte.
			sink.seek(0L);
			success = 1;
			return sink.asSource().asInputStream();
		} finally {
			if (success == 0)
				sink.close();
		}
	}

	private void applyStamp(RandomAccessSource source, char[] userPassword, char[] ownerPassword, RandomAccess sink)
			throws TimeStampException, IOException
	{
		// Empty arrays mean no password. Characters are encoded as ISO-8859-1, so any character
		// outside that set becomes '?'.
		byte[] usBuf = new byte[0];
		byte[] ownerBuf = new byte[0];

		if (userPassword != null)
			usBuf = new String(userPassword).getBytes("ISO-8859-1");
		if (ownerPassword != null) {
			ownerBuf = new String(ownerPassword).getBytes("ISO-8859-1");
		}
		try
		{
			TimeStampService timeQueryClient = new TimeStampService();

			// The owner password comes first here, then the user password.
			EncryptionPasswords pwds = new EncryptionPasswords(ownerBuf, usBuf);
			TimestampInput input = new TimestampInput(source, pwds, sink);

			// Worked page numbers: with no page settings, 0 becomes 1. Index 2 with origin 1
			// becomes 3. Index 2 with origin 2 becomes -3, which stays negative.
			int pages = 0;
			ImprintOptions ivsOptions;
			if (this.pageSettings != null)
			{
				pages = this.pageSettings.getPageIndex();
				ImprintPosition pos = this.pageSettings.getPosition();
				VisibleImprint vi = this.pageSettings.getImprint();
				boolean linked = vi.isLinkable();
				ImprintDateTime dtFormat = vi.getTimeFaceFormat();

				ivsOptions = new ImprintOptions(vi.getShape(), vi.getBackground(), pos
						.getX(), pos.getY(), pos.getUnit(), pos.getOrigin(), linked ? 1 : 0, dtFormat.getDate(), dtFormat.getTime());

				// page origin 2 is passed on as a negative page number
				if (this.pageSettings.getPageOrigin() == 2) {
					pages = (pages + 1) * -1;
				}
			}
			else {
				ivsOptions = new ImprintOptions();
			}
			// non-negative page indices are passed on one-based
			if (pages >= 0) {
				pages++;
			}

			// The zone name is turned into bytes with the platform default charset.
			dortalia.astdts.apl3161.ats.imprint.TimeZoneInfo tz = new dortalia.astdts.apl3161.ats.imprint.TimeZoneInfo(this.timeZone.getId(), this.timeZone.getOffset(), this.timeZone.getName().getBytes());

			TimestampSettings stampSetting = new TimestampSettings(input, pages, tz, ivsOptions, 0, this.timeStampProtocol, this.responseHandler);

			timeQueryClient.createTimeStamp(stampSetting);
		} catch (TimestampException ex) {
			// The walk follows getCause only through TimestampException and ApiException links and
			// stops at any other type or a null cause. A TimeStampException is rethrown only when
			// it is the direct cause of such a link.
			Throwable ex1 = ex;

			// rethrow a wrapped TimeStampException from the cause chain as it is
			while (ex1 != null) {
				Throwable ex2 = null;

				if ((ex1 instanceof TimestampException)) {
					ex2 = ((TimestampException)ex1).getCause();
				}

				if ((ex1 instanceof ApiException)) {
					ex2 = ((ApiException)ex1).getCause();
				}

				if ((ex2 instanceof TimeStampException)) {
					throw (TimeStampException)ex2;
				}

				ex1 = ex2;
			}

			// Code 258 gets an "incorrect password" message. Every other code gets the generic
			// message, with ": " and the service message appended when there is one.
			switch (ex.getCode())
			{
				case 258:
					throw new TimeStampException("incorrect password", ex);
			}
			throw new TimeStampException(new StringBuffer().append("PDF TimeStamp generation error").append(ex.getMessage() != null ? new StringBuffer().append(": ").append(ex.getMessage()).toString() : "").toString(), ex);
		}
	}

	// only the built-in protocol classes are accepted, subclasses are not
	boolean isSupportedProtocol(ByteTransform timeStampProtocol)
	{
		// Compares exact runtime classes, so only HttpTimeStampProtocol and ServerConnection pass.
		// The Class objects are obtained once through array component types and kept in the static
		// fields.
		Class pClass = timeStampProtocol.getClass();

		return (pClass.equals(httpTimeStampProtocolClass != null ? httpTimeStampProtocolClass : (httpTimeStampProtocolClass = new HttpTimeStampProtocol[0].getClass().getComponentType()))) || (pClass.equals(serverConnectionClass != null ? serverConnectionClass : (serverConnectionClass = new ServerConnection[0].getClass().getComponentType())));
	}
}
