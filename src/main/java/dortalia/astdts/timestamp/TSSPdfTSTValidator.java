/*
 * Static front end that builds one shared PdfTimeStampValidator and then checks PDF time stamps in
 * byte arrays or files, answering with int codes from CertVerifyValidatorCode. One init overload
 * must run first: it loads X.509 certificates from a directory, wraps them in a
 * CertificateCollection, builds a TimeStampTokenValidator with or without a CRL source, and stores
 * the result in static state used by every later call. The validate methods turn known failures
 * into codes by matching exception messages in returnErrorCode and rethrow anything unmatched.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.atss3161.ProxyServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * dortalia Pdf  TimeStamp Validator
 */
public class TSSPdfTSTValidator {

	/**
	 * Set by the first init that completes; while it is null both validate methods return
	 * FAIL_INIT (101) without touching the input.
	 */
	private static PdfTimeStampValidator validator = null;
	/**
	 * Guards both init overloads; it is set last, so an init that throws part-way leaves it false
	 * and can be retried, while after a completed init every later call returns with no effect,
	 * even with other paths or CRL options.
	 */
	private static boolean initialized = false;
	/**
	 * Holds 720, which every CRL source built below receives as its update interval in minutes.
	 */
	private static int timeoutMillis = 12 * 60;

	/**
	 * 	Initialize Pdf TimeStamp Validator
	 * @param String timestampPublicKeyUrl
	 * @param String trustKeysDirPath
	 * @param String trustCaCertsDirPath
	 * @throws Exception
	 */
	public static void init(String timestampPublicKeyUrl,
					  String trustKeysDirPath,
					  String trustCaCertsDirPath)
			throws Exception {
		if (false == initialized) {
			
			// Certificate Collection
			Collection certs = loadCertificates(trustKeysDirPath);
			CertificateCollection certCollection = new CertificateCollection(certs);
		
			// Validator
			TimeStampTokenValidator validatorBase = new TimeStampTokenValidator(timestampPublicKeyUrl, certCollection);
			validator = new PdfTimeStampValidator(validatorBase);
			initialized = true;
		}
	}
	
	public static void init(String trustCaCertsDirPath, int crlOption, String crlSource) throws Exception 
	{
		if (false == initialized) {
			
			// CRL Option Confirm
			if (false == CertVerifyConst.isInRange(crlOption)) {
				// The option is checked before any certificate is loaded, so an unsupported value
				// fails fast and leaves the class uninitialised.
				throw new Exception("Not Support CertVerify CRL Option");
			}
			
			// Certificate Collection
			Collection certs = loadCertificates(trustCaCertsDirPath);
			CertificateCollection certCollection = new CertificateCollection(certs);
			
			// Validator
			TimeStampTokenValidator validatorBase = null;					
			// NONE builds the token validator with no CRL source and passes false as its boolean
			// flag; every CRL option passes true, and all of them except CRL_CERT_INFO also hand
			// crlSource on as a local path, an HTTP URL or an LDAP source.
			if (CertVerifyConst.NONE == crlOption) 
			{
				validatorBase = buildBasicCheck(certCollection, false);
			} 
			else if (CertVerifyConst.CRL_CERT_INFO == crlOption)
			{
				validatorBase = buildCrlCheck(certCollection, true);
			} 
			else if (CertVerifyConst.CRL_LOCAL_PATH == crlOption)
			{
				validatorBase = buildCrlLocalPath(certCollection, true, crlSource);
			} 
			else if (CertVerifyConst.CRL_REMOTE_HTTP == crlOption)
			{
				validatorBase = buildCrlRemoteHttp(certCollection, true, crlSource);
			} 
			else if (CertVerifyConst.CRL_REMOTE_LDAP == crlOption)
			{
				validatorBase = buildCrlRemoteLdap(certCollection, true, crlSource);
			}
			validator = new PdfTimeStampValidator(validatorBase);
			initialized = true;
		}
	}
	
	/**
	 * Passes null as the CRL source, so the token validator is given no revocation list.
	 */
	private static TimeStampTokenValidator buildBasicCheck
		(CertificateCollection rootCerts,
		 boolean ocspCertificateCheckEnabled) throws Exception 
	{
		return new TimeStampTokenValidator(rootCerts,
		                                   null,
		                                   ocspCertificateCheckEnabled);
	}

	/**
	 * The retriever comes from the no-argument constructor, so unlike the HTTP and LDAP variants
	 * it is given no location; it gets 15000 connect and read timeouts and a null proxy.
	 */
	private static TimeStampTokenValidator buildCrlCheck
		(CertificateCollection rootCerts,
		 boolean ocspCertificateCheckEnabled) throws Exception 
	{
		ProxyServer proxyServer = null;
		CertificateRetriever crlSource = new CertificateRetriever();
		crlSource.setConnectionTimeout(15000);
		crlSource.setTimeout(15000);
		crlSource.setCertificateOption(proxyServer);
		crlSource.setUpdateIntervalMinutes(timeoutMillis);
		return new TimeStampTokenValidator(rootCerts,
		                                   crlSource,
		                                   ocspCertificateCheckEnabled);
	}

	/**
	 * Reads CRLs through a CachedCrlSource built from crlSourceUrl and refreshed on the same
	 * 720-minute interval; no timeouts are set on this path.
	 */
	private static TimeStampTokenValidator buildCrlLocalPath
	(CertificateCollection rootCerts,
	 boolean ocspCertificateCheckEnabled,
	 String crlSourceUrl) throws Exception 
	{
		CachedCrlSource crlSource = new CachedCrlSource(crlSourceUrl);
		crlSource.setUpdateIntervalMinutes(timeoutMillis);
		return new TimeStampTokenValidator(rootCerts,
										   crlSource,
										   ocspCertificateCheckEnabled);
	}
	
	private static TimeStampTokenValidator buildCrlRemoteHttp
	(CertificateCollection rootCerts,
	 boolean ocspCertificateCheckEnabled,
	 String crlSourceUrl) throws Exception 
	{
		ProxyServer proxyServer = null;
		// The URL goes in the first constructor argument and null in the second;
		// buildCrlRemoteLdap fills the opposite slot.
		CertificateRetriever crlSource = new CertificateRetriever(crlSourceUrl,  null);
		crlSource.setConnectionTimeout(15000);
		crlSource.setTimeout(15000);
		crlSource.setCertificateOption(proxyServer);
		crlSource.setUpdateIntervalMinutes(timeoutMillis);
		return new TimeStampTokenValidator(rootCerts,
		                                   crlSource,
		                                   ocspCertificateCheckEnabled);
	}

	private static TimeStampTokenValidator buildCrlRemoteLdap
	(CertificateCollection rootCerts,
	 boolean ocspCertificateCheckEnabled,
	 String ldapSource) throws Exception 
	{
		ProxyServer proxyServer = null;
		CertificateRetriever crlSource = new CertificateRetriever(null, ldapSource);
		crlSource.setConnectionTimeout(15000);
		crlSource.setTimeout(15000);
		crlSource.setCertificateOption(proxyServer);
		crlSource.setUpdateIntervalMinutes(timeoutMillis);
		return new TimeStampTokenValidator(rootCerts,
		                                   crlSource,
		                                   ocspCertificateCheckEnabled);
	}
	
	/**
	 * Load Certificate Root CA Files
	 * @param String directoryPath
	 * @return Collection
	 */
	private static Collection loadCertificates(String directoryPath) {
		// A path that does not exist or is not a directory throws IllegalArgumentException.
		File directory = new File(directoryPath);
		if (!directory.isDirectory()) {
			throw new IllegalArgumentException("'" + directoryPath + "' is not directory.");
		}
		File[] mayBeCertificates = directory.listFiles();
		// listFiles returns null when the directory cannot be read, which here yields an empty
		// immutable set.
		if (mayBeCertificates == null) {
			return Collections.EMPTY_SET;
		}
		ArrayList certificates = new ArrayList();
		for (int i = 0; i < mayBeCertificates.length; i++) {
			try {
				// A file that cannot be read or parsed as X.509 is skipped without a trace, and so
				// is a subdirectory, which fails to open; a directory with no valid certificates
				// therefore yields an empty list, not an error.
				certificates.add(loadCertificate(mayBeCertificates[i].getPath()));
			} catch (CertificateException cee) {
			} catch (IOException ioe) {
			}
		}
		return certificates;
	}

	/**
	 * Load a X509 certificate from a file.
	 * @param String filepath
	 * @return X509Certificate
	 */
	private static X509Certificate loadCertificate(String filepath) throws CertificateException, IOException {
		InputStream in = new FileInputStream(filepath);
		try {
			// Only the first certificate in the file is read; the finally closes the file stream
			// even when parsing throws.
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			return (X509Certificate) factory.generateCertificate(new BufferedInputStream(in));
		} finally {
			in.close();
		}
	}

	/**
	 * validator byte
	 * @param byte[] data
	 * @return int
	 * @throws Exception
	 */
	public static int validatorByte(byte[] data) throws Exception {
		// Both passwords null selects the password-less validateBytes path below.
		return validatorByte(data, null, null);
	}
	
	/**
	 * validator byte
	 * @param byte[] data
	 * @param String userPw
	 * @param String ownerPw
	 * @return int
	 * @throws Exception
	 */
	public static int validatorByte(byte[] data, String userPw, String ownerPw) throws Exception {
		
		if (validator == null) return CertVerifyValidatorCode.FAIL_INIT;
		
		// Validator
		try {
			// If either password is given, the missing one becomes an empty char array; for
			// example userPw "abc" with ownerPw null passes {'a','b','c'} and {}.
			if (userPw == null && ownerPw == null) {
				validator.validateBytes(data);
			} else {
				validator.validateBytesWithPassword(data,
						userPw == null ? new char[0] : userPw.toCharArray(),
						ownerPw == null ? new char[0] : ownerPw.toCharArray());
			}
		} catch (Exception e) {	
			// A recognised message comes back as its code; an unmatched message, or no message at
			// all, maps to UNKNOWN_ERROR and the original exception is rethrown unchanged.
			int errCode = returnErrorCode(e);					
			if (errCode == CertVerifyValidatorCode.UNKNOWN_ERROR) {				
				throw e;
			}				
			return errCode;				
		}
		
		return CertVerifyValidatorCode.SUCCESS_CODE;
	}

	/**
	 * validator file
	 * @param String filePath
	 * @return int
	 * @throws Exception
	 */
	public static int validatorFile(String filePath) throws Exception {		
		return validatorFile(filePath, null, null);
	}
	
	/**
	 * validator file
	 * @param String filePath
	 * @param String userPw
	 * @param String ownerPw
	 * @return int
	 * @throws Exception
	 */
	public static int validatorFile(String filePath, String userPw, String ownerPw) throws Exception {
		
		if (validator == null) return CertVerifyValidatorCode.FAIL_INIT;
		
		// Validator
		RandomAccessFile f = null;				
		try {
			// Opened read-only; a failure to open the file reaches the same catch as a validation
			// error.
			f = new RandomAccessFile(filePath, "r");
			if (userPw == null && ownerPw == null) {
				validator.validateFile(f);
			} else {
				validator.validateFileWithPassword(f,
						userPw == null ? new char[0] : userPw.toCharArray(),
						ownerPw == null ? new char[0] : ownerPw.toCharArray());
			}
			f.close();
		} catch (Exception e) {
			
			int errCode = returnErrorCode(e);					
			if (errCode == CertVerifyValidatorCode.UNKNOWN_ERROR) {				
				throw e;
			}				
			return errCode;				
		} finally {
			// Closes the file on the exception path; on success it was already closed above, and
			// closing a closed RandomAccessFile has no effect, while any error from this close is
			// ignored.
			if (null != f) {
				try {	f.close();	} catch (Exception ex) {}
			}
		}
		
		return CertVerifyValidatorCode.SUCCESS_CODE;
	}
		
	/**
	 * return Exception Error Code
	 * @param Exception e
	 * @return CertVerifyValidatorCode
	 */
	public static int returnErrorCode(Exception e) 
	{
		// Classifies by substring search in the message, testing in the order below so the first
		// matching phrase wins; the phrases must match the thrown messages exactly, for example
		// PdfDocument.openDocument prefixes ApiException messages with "Could not open document:
		// ".
		String msg = e.getMessage();
		
		// Exception without message
		if (msg == null) {
			// A null message always counts as unknown, so both callers rethrow it.
			return CertVerifyValidatorCode.UNKNOWN_ERROR;
		}
		
		// Example: "time-stamp token validation error: MessagegetImprint Comparison Error" passes
		// the first four tests and returns IMPAIR_PDF_FILE (205); the same prefix with "Target crl
		// is Not Found in crls" returns WRONG_CRL_LIST (401), and any other token validation
		// message falls to UNKNOWN_ERROR.
		if (msg.indexOf("Could not open document: malformed PDF file header") != -1) {
			
			// File Validation error : Not Pdf File
			return CertVerifyValidatorCode.NOT_PDF_FILE;
		
		} else if (msg.indexOf("no PDF time-stamp") != -1) {
			
			// File without timestamp
			return CertVerifyValidatorCode.NO_PDF_TIMESTAMP;
			
		} else if (msg.indexOf("Incrimental updated") != -1) {
			
			// Incrementally updated file
			return CertVerifyValidatorCode.UPDATED_PDF_FILE;
			
		} else if (msg.indexOf("Could not open document: Input correct owner password or user password") != -1) {
			
			// Wrong Password
			return CertVerifyValidatorCode.WRONG_PASSWORD;
			
		} else if (msg.indexOf("time-stamp token validation error") != -1) {
			
			// Timestamp validation error
			 
			if (msg.indexOf("MessagegetImprint Comparison Error") != -1) {
				
				// Timestamp validation error: Impair
				return CertVerifyValidatorCode.IMPAIR_PDF_FILE;
				
			} else if (msg.indexOf("Target crl is Not Found in crls") != -1) {
				
				// Timestamp validation error: CRL not found
				return CertVerifyValidatorCode.WRONG_CRL_LIST;
				
			} else {
				
				// Timestamp validation Error: Unknown Error
				return CertVerifyValidatorCode.UNKNOWN_ERROR;
			}
		}
		
		// Unknown
		return CertVerifyValidatorCode.UNKNOWN_ERROR;
	}
}
