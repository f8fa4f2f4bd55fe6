package dortalia.astdts.protocol;

import org.apache.commons.httpclient.HttpStatus;
import dortalia.astdts.protocol.transport.ConnectionException;
import dortalia.astdts.protocol.transport.ProtocolException;
import dortalia.astdts.protocol.transport.Response;
import dortalia.astdts.protocol.transport.Transaction;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

/**
 * Implementation of client side TSA protocol using HTTP POST as transport.
 * <p>
 * <code>SignedTimestampClient</code> sends CmsRequest data that is binded CmsRequest data and specified message data to TSA site,
 * and replies TsaResponse data that is received.
 * <p>
 * When communication is failed, {@link RetryableException} is raised. 
 */
public class SignedTimestampClient extends TimestampClient {
	/**
	 * privateKeyBytes and password are copies kept for the getters; signing uses the signer's
	 * loaded key.
	 */
	private byte[] privateKeyBytes;
	private char[] password;
	private X509Certificate certificate;
	private CmsSigner signer;


	/**
	 * Constructs a client for repeat using.
	 * @param accessLocation an URL. must not be <code>null</code> and has more than 0 chars.
	 */
	public SignedTimestampClient(String accessLocation) {
		super(accessLocation);
		// One signer per client holds the key and certificate across every send.
		this.signer = new CmsSigner();
	}

	/**
	 * Returns a copy of a private key. Returns null if not set yet.
	 * @return private key data
	 */
	public byte[] getPrivateKey() {
		return this.privateKeyBytes != null? (byte[])this.privateKeyBytes.clone(): null;
	}

	/**
	 * Returns a copy of password for the private key. Returns null if not set yet.
	 * @return password
	 */
	public char[] getPassword() {
		return this.password != null? (char[])this.password.clone(): null;
	}

	/**
	 * Loads a private key file and set the password. This client will work after that call if no error.
	 * 
	 * @param privateKey must not be <code>null</code>.
	 * @param password must not be <code>null</code>.
	 */
	public void loadPrivateKey(byte[] privateKey, char[] password) throws LicenseLoadException {
		// arg check
		if (privateKey == null)
			throw new NullPointerException("privateKey is null");
		if (password == null)
			throw new NullPointerException("password is null");

		// parse & load
		try {
			// The key is loaded before any field is set, so a failure keeps the previous key bytes
			// and password.
			this.signer.loadPrivateKey(new ByteArrayInputStream(privateKey), password);

		} catch (GeneralSecurityException e) {
			throw new LicenseLoadException(e);
		} catch (IOException e) {
			throw new LicenseLoadException(e);
		}

		// set
		this.privateKeyBytes = (byte[])privateKey.clone();
		this.password = (char[])password.clone();
	}

	/**
	 * Returns an X509 certificate has a relation with the private key.
	 * @return x509 certificate object
	 */
	public X509Certificate getCertificate() {
		return this.certificate;
	}

	/**
	 * Set a X509 certificate for private key.
	 * 
	 * @param certificate must not be <code>null</code>.
	 */
	public void setCertificate(X509Certificate certificate) {
		// private key must be loaded first
		if (this.privateKeyBytes == null)
			throw new NullPointerException("privateKey is null");

		// set cert
		this.signer.setSignerCertificate(certificate);
		this.certificate = certificate;
	}

	/**
	 * Sends the specified message data to the URL, and replies TsaResponse for it.
	 * Requires certificate and privateKey to be set.
	 * @param message message data. should not be modified.
	 * @return received data
	 * @throws RetryableException when retryable error such as timeout occured
	 */
	public byte[] send(byte[] message) throws LicenseLoadException {
		// arg check
		if (message == null)
			throw new NullPointerException("request is null");
		// Both key and certificate must be set before sending.
		if (this.privateKeyBytes == null)
			throw new IllegalStateException("privateKey is not set yet");
		if (this.certificate == null)
			throw new IllegalStateException("certificate is not set yet");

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
					// ResponseCodeException with 12; any other body gives HttpStatusException.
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
			return this.signer.sign(requestData);
		} catch (SignatureException e) {
			throw new LicenseLoadException(e);
		} catch (IllegalStateException e) {
			throw new LicenseLoadException(e);
		}
	}

	String getContentType() {
		return "application/x-timestamp-query-with-signeddata";
	}
}
