package dortalia.astdts.protocol;

import org.apache.commons.httpclient.HttpStatus;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import dortalia.astdts.protocol.transport.ConnectionException;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.Response;
import dortalia.astdts.protocol.transport.Transaction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Implementation of client side TSA protocol using HTTP POST as transport, after license file is set.
 * <p>
 * <code>LicensedTimestampClient</code> sends CmsRequest data that is binded CmsRequest data and specified message data to TSA site,
 * and replies TsaResponse data that is received.
 */
public class LicensedTimestampClient extends TimestampClient {
	/**
	 * license and password are copies kept for the getters; send uses only licenseData.
	 */
	private byte[] license;
	private char[] password;
	private LicenseData licenseData;

	/**
	 * Constructs a client for repeat using.
	 * @param accessLocation an URL. must not be <code>null</code> and has more than 0 chars.
	 */
	public LicensedTimestampClient(String accessLocation) {
		super(accessLocation);
	}

	/**
	 * Returns a copy of license file. Returns null if not set yet.
	 * @return license file data
	 */
	public byte[] getLicense() {
		// A clone, so callers cannot change the stored bytes.
		return this.license != null? (byte[])this.license.clone(): null;
	}

	/**
	 * Returns a copy of password for the license file. Returns null if not set yet.
	 * @return password
	 */
	public char[] getPassword() {
		return this.password != null? (char[])this.password.clone(): null;
	}

	/**
	 * Loads a license file and set the password. This client will work after that call if no error.
	 * 
	 * @param license must not be <code>null</code> and has more than 0 bytes.
	 * @param password must not be <code>null</code>.
	 * @throws LicenseLoadException
	 */
	public void loadLicense(byte[] license, char[] password) throws LicenseLoadException {
		// arg check
		if (license == null)
			throw new NullPointerException("license is null");
		if (license.length == 0)
			throw new IllegalArgumentException("license length is 0");
		if (password == null)
			throw new NullPointerException("password is null");

		// parse & load
		LicenseData licenseData = parseLicense(license, password);

		// set
		this.licenseData = licenseData;
		// Copies, so later changes to the caller's arrays do not affect this client.
		this.license = (byte[])license.clone();
		this.password = (char[])password.clone();
	}

	/**
	 * Sends the specified message data to the URL, and replies TsaResponse for it.
	 * 
	 * @param message message data. should not be modified.
	 * @return response data
	 * @throws RetryableException data is from this client 
	 */
	public byte[] send(byte[] message) throws LicenseLoadException {
		// arg check
		if (message == null)
			throw new NullPointerException("request is null");
		// loadLicense must have succeeded before any send.
		if (this.licenseData == null)
			throw new IllegalStateException("license is not set yet");

		try {
			// create TimeStampQuery
			byte[] postData = TimestampClient.buildTimeStampQuery(encodeRequest(message));

			// attach
			Transaction transaction = this.createTransaction2();
			Response response = transaction.post(postData);

			// response error check
			int code = response.getStatusCode();
			if (code != 200) { // status code for success
				final String statusMessage = new StringBuffer()
					.append("HTTP Status ").append(code)
					.append(" - ").append(HttpStatus.getStatusText(code)) .toString();
				try {
					// A non-200 body that is a decimal integer, such as "12", gives
					// ResponseCodeException with 12; any other body gives HttpStatusException. The
					// body is decoded with the platform default charset.
					int encoded = Integer.parseInt(new String(response.getBody()));
					throw new ResponseCodeException(statusMessage, code, encoded);
				} catch (NumberFormatException ex) {
					// failed to decode, then might not be timestamp server or old.
					throw new HttpStatusException(statusMessage, code);
				}
			}

			return response.getBody();
			
		} catch (ConnectionException ex) {
			// show up as temporal problem to callers
			throw new RetryableException(ex.getMessage(), ex);
		} catch (ProtocolException ex) {
			// this might be in programming error
			throw new LicenseLoadException(ex.getMessage(), ex);
		} catch (IOException ex) {
			throw new LicenseLoadException(ex.getMessage(), ex);
		}
	}


	byte[] encodeRequest(byte[] requestData) throws LicenseLoadException {
		try {
			CMSSignedDataGenerator s = new CMSSignedDataGenerator();
			// Signs with SHA1withRSA using the licensed key, and the license certificate
			// identifies the signer.
			s.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build()).build(new JcaContentSignerBuilder("SHA1withRSA").build(this.licenseData.privateKey), this.licenseData.certificate));
			// true encapsulates the request bytes inside the SignedData.
			return s.generate(new CMSProcessableByteArray(requestData), true).getEncoded();
		} catch (IOException ex) {
			// Every failure becomes an unchecked IllegalStateException carrying only the message.
			throw new IllegalStateException(ex.getMessage());
		} catch (CMSException ex) {
			throw new IllegalStateException(ex.getMessage());
		} catch (OperatorCreationException ex) {
			throw new IllegalStateException(ex.getMessage());
		} catch (CertificateEncodingException ex) {
			throw new IllegalStateException(ex.getMessage());
		}
	}

	/**
	 * Overrides the base type; getHeaders picks this up.
	 */
	String getContentType() {
		return "application/x-timestamp-query-with-signeddata";
	}


	static LicenseData parseLicense(byte[] license, char[] password) throws LicenseLoadException {
		License loadedLicense = new License2();
		try {
			loadedLicense.load(new ByteArrayInputStream(license), password);
		} catch (IOException e) {
			// An IOException from load becomes a LicenseLoadException.
			throw new LicenseLoadException(e.getMessage(), e);
		}

		LicenseData licenseData = new LicenseData();
		licenseData.privateKey = loadedLicense.getPrivateKey(); 
		licenseData.certificate = loadedLicense.getCertificate();

		return licenseData;
	}

	/**
	 * Plain holder for the key and certificate used by encodeRequest.
	 */
	static class LicenseData {
		PrivateKey privateKey;
		X509Certificate certificate;
	}
}
