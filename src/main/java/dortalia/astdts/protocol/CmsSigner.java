package dortalia.astdts.protocol;

import com.gpki.gpkiapi.cert.X509Certificate;
import com.gpki.gpkiapi.cms.SignedData;
import com.gpki.gpkiapi.crypto.PrivateKey;
import com.gpki.gpkiapi.exception.GpkiApiException;
import com.gpki.gpkiapi.storage.Disk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;

/**
 * CMS signer.
 * 
 */
public class CmsSigner {

	static {
		// Runs once when the class is first initialized, so it is done before any signer is
		// created or used.
		ProtocolInitializer.initialize();
	}

	private X509Certificate signerCertificate;

	private PrivateKey privateKey;

	/**
	 * Sets the signer certificate used for generating signed data.
	 * 
	 * @param signerCertificate signer certificate.
	 */
	public void setSignerCertificate(java.security.cert.X509Certificate signerCertificate) {
		if (signerCertificate == null) {
			throw new NullPointerException("signerCertificate is null.");
		}
		// The certificate crosses into the GPKI type through its encoded form, and any failure
		// there surfaces as an unchecked RuntimeException.
		this.signerCertificate = toGpkiCertificate(signerCertificate);
	}

	/**
	 * Loads the password-protected private key.
	 * 
	 * @param encryptedPrivateKey encoded password-protected private key.
	 * @param password password to get access to encrypted private key.
	 * @throws GeneralSecurityException 
	 */
	public void loadPrivateKey(InputStream encryptedPrivateKey, char[] password) throws GeneralSecurityException, IOException {
		final TempKeyFile tempKeyFile;

		if (encryptedPrivateKey == null) {
			throw new NullPointerException("encryptedPrivateKey is null.");
		}

		if (password == null) {
			throw new NullPointerException("password is null.");
		}

		// The key reader below takes a file path, so the key bytes are first written to a
		// temporary file.
		tempKeyFile = new TempKeyFile(readAll(encryptedPrivateKey));
		try {
			this.privateKey = Disk.readPriKey(tempKeyFile.getPath(), new String(password));
		} catch (GpkiApiException e) {
			throw new GeneralSecurityException("Could not load private key.", e);
		} finally {
			// The file is removed whether or not the key loaded; deleteOnExit in TempKeyFile
			// covers a failed delete.
			tempKeyFile.deleteFile();
		}
	}

	/**
	 * Generates signed data for the specified content
	 * 
	 * @param content plain text to sign.
	 * @return encoded signed data 
	 * @throws SignatureException
	 */
	public byte[] sign(byte[] content) throws SignatureException {
		SignedData signedData;

		if (content == null) {
			throw new NullPointerException("content is null.");
		}

		// Certificate and key may be set in either order, but both must be set before signing.
		if (this.signerCertificate == null) {
			throw new IllegalStateException("It have not set signerCertificate yet.");
		}

		if (this.privateKey == null) {
			throw new IllegalStateException("It have not set signerPrivateKey yet.");
		}

		// A fresh SignedData per call, so nothing from an earlier message carries over.
		signedData = new SignedData();

		try {
			signedData.setMessage(content);
		} catch (GpkiApiException e) {
			throw new RuntimeException("Unexpected exception", e);
		}

		try {
			return signedData.generate(this.signerCertificate, this.privateKey);
		} catch (GpkiApiException e) {
			throw new SignatureException("Could not generate signed data.", e);
		}
	}

	/**
	 * Reads entire content from the specified input stream.
	 * 
	 * @param inputStream source input stream
	 * @return byte array that contains the read data
	 * @throws IOException
	 */
	private static byte[] readAll(InputStream inputStream) throws IOException {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int len;

		// Only -1 ends the loop; a read of 0 bytes just goes round again.
		for (;;) {
			len = inputStream.read(buffer);
			if (len == -1) {
				break;
			}

			if (0 < len) {
				outputStream.write(buffer, 0, len);
			}
		}

		return outputStream.toByteArray();
	}

	/**
	 * Every failure, checked or not, becomes a RuntimeException.
	 */
	private static X509Certificate toGpkiCertificate(java.security.cert.X509Certificate pkiCertificate) {
		try {
			return new X509Certificate(pkiCertificate.getEncoded());
		} catch (CertificateEncodingException e) {
			throw new RuntimeException("Unexpected exception", e);
		} catch (GpkiApiException e) {
			throw new RuntimeException("Unexpected exception", e);
		} catch (Exception e) {
			throw new RuntimeException("Unexpected exception", e);
		}
	}

	/**
	 * Temporary file holding the encrypted private key read by
	 * {@link CmsSigner#loadPrivateKey(InputStream, char[])}.
	 */
	private static class TempKeyFile {
		private final File tempFile;

		public TempKeyFile(byte[] data) throws IOException {
			// A null suffix gives the default ".tmp" suffix in the system temp directory.
			this.tempFile = File.createTempFile("tssG_", null);
			this.tempFile.deleteOnExit();

			FileOutputStream outputStream = new FileOutputStream(tempFile);
			// The stream is closed even if the write fails.
			try {
				outputStream.write(data);
			} finally {
				outputStream.close();
			}
		}

		public String getPath() {
			return this.tempFile.getPath();
		}

		public boolean deleteFile() {
			return this.tempFile.delete();
		}
	}
}
