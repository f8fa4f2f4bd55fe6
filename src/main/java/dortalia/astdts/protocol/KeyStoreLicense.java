/*
 * Loads a PKCS#12 license keystore from a stream, checks that it holds exactly one entry under a
 * fixed alias with a two-certificate chain and a key, and exposes that key, the entry's
 * certificates and three subject attributes. load must succeed first: apart from the alias and
 * friendly-name getters, every accessor reaches ensureLoaded, which throws IllegalStateException
 * while keyStore is null. store writes the loaded keystore back out under a password whose length
 * is checked against the inherited limits.
 */
package dortalia.astdts.protocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class KeyStoreLicense extends License {

	/**
	 * Null until load obtains a PKCS12 instance; ensureLoaded treats null as not loaded.
	 */
	KeyStore keyStore;
	private PrivateKey privateKey;
	private String organization;
	private String minPassword;
	private String productName;
	/**
	 * The only alias the keystore may contain; validateKeyStore rejects any other alias and any
	 * extra one.
	 */
	private final static String KEY_ALIAS = "ASTDTS KEY";


	public KeyStoreLicense() {
		this.keyStore = null;
		this.privateKey = null;
		this.organization = null;
		this.minPassword = null;
		this.productName = null;
	}

	public void load(InputStream istream, char[] password) throws IOException, LicenseLoadException {

		// arg checks
		if (istream == null)
			throw new NullPointerException("stream is null");
		if (password == null)
			throw new NullPointerException("password is null");

		// keystore create
		try {
			this.keyStore = KeyStore.getInstance("PKCS12");
		} catch (KeyStoreException e1) {
			throw new IllegalStateException(e1.getMessage());
		}


		// load right key data
		byte[] licenseData = readAll(istream);
		checkLicenseData(licenseData);
		try {
			// Any IOException from parsing the PKCS#12 data, a wrong password among them, is
			// reported as a LicenseLoadException with the text incorrect password.
			this.keyStore.load(new ByteArrayInputStream(licenseData), password);
		} catch (IOException ex) {
			throw new LicenseLoadException(new StringBuffer().append("incorrect password").append(" - ").append(ex.getMessage()).toString());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		} catch (CertificateException e) {
			throw new RuntimeException(e.getMessage());
		}

		// validate keystore attributes
		try {
			// The key entry is read with a null key password; getKey returns null when the alias
			// has no key entry, and validateKeyStore rejects that case later.
			this.privateKey = (PrivateKey)this.keyStore.getKey(KEY_ALIAS, null);

		} catch (KeyStoreException e3) {
			throw new IllegalStateException("License is not loaded");
		} catch (UnrecoverableKeyException e4) {
			throw new LicenseException(e4.getMessage(), e4);
		} catch (NoSuchAlgorithmException e5) {
			throw new LicenseException(e5.getMessage(), e5);
		}


		// The attributes come from the first chain certificate that is not self-signed.
		// validateKeyStore runs only after these fields are set, so a keystore that then fails
		// validation has still filled them in.
		X509Certificate cert = findCertificate(false);

		/* organization & minPasswordLength */
		this.organization = getAttribute(cert, org.bouncycastle.asn1.x509.X509Name.O);
		// The OU value is kept as a string under minPassword and is not parsed here.
		this.minPassword = getAttribute(cert, org.bouncycastle.asn1.x509.X509Name.OU);
		this.productName = getAttribute(cert, org.bouncycastle.asn1.x509.X509Name.CN);

		/* contents checks */
		validateKeyStore(this.keyStore);
	}

	public void store(OutputStream ostream, char[] password) throws IOException, LicenseLoadException {

		// arg checks from super
		if (ostream == null)
			throw new NullPointerException("stream is null");
		if (password == null)
			throw new NullPointerException("password is null");
		// The limits apply only when the inherited getters return non-null. For example, with
		// limits 4 and 20, a 3-char password is rejected, 4 and 20 pass, and 21 is rejected.
		if (this.getMinPasswordLength() != null && password.length < this.getMinPasswordLength())
			throw new IllegalArgumentException("password length must be in 4-20. ");
		if (this.getMaxPasswordLength() != null && password.length > this.getMaxPasswordLength())
			throw new IllegalArgumentException("password length must be in 4-20. ");

		// pre-conditions: keyStore is not null
		this.ensureLoaded();

		// store
		try {
			// The keystore is written with the password given here, which may differ from the one
			// used in load.
			this.keyStore.store(ostream, password);
		} catch (KeyStoreException e) {
			throw new IllegalStateException("License is not loaded");

		} catch (NoSuchAlgorithmException e) {
			throw new LicenseLoadException(e.getMessage(), e);
		} catch (CertificateException e) {
			throw new LicenseLoadException(e.getMessage(), e);
		}
	}

	public String getOrganization() {
		this.ensureLoaded();
		return this.organization;
	}

	public String getMinPassword() {
		this.ensureLoaded();
		return this.minPassword;
	}

	public String getProductName() {
		this.ensureLoaded();
		return this.productName;
	}

	public PrivateKey getPrivateKey() {
		this.ensureLoaded();
		return this.privateKey;
	}

	/**
	 * KeyStore.getCertificate returns the first certificate of the key entry's chain, whether or
	 * not it is self-signed.
	 */
	public X509Certificate getCertificate() {
		this.ensureLoaded();
		try {
			return (X509Certificate)this.keyStore.getCertificate(KEY_ALIAS);
		} catch (KeyStoreException e) {
			throw new IllegalStateException("License is not loaded");
		}
	}

	/**
	 * Returns the chain's self-signed certificate, or null if the chain has none.
	 */
	public X509Certificate getSigningCertificate() {
		this.ensureLoaded();
		return this.findCertificate(true);
	}

	public String getAlias() {
		return KEY_ALIAS;
	}

	// In PKCS#12 the alias of an entry is its friendlyName attribute.
	public String getFriendlyName() {
		return KEY_ALIAS;
	}

	/**
	 * This goes through getCertificate, so it also throws when nothing is loaded.
	 */
	public String getSubjectName() {
		return this.getCertificate().getSubjectDN().getName();
	}

	private void ensureLoaded() {
		if (this.keyStore == null)
			// should call loadLicense() before using this method.
			throw new IllegalStateException("License is not loaded");
	}

	/**
	 * Returns the first chain certificate whose self-signed state matches the flag, or null if
	 * none matches. For a chain [leaf issued by a CA, self-signed CA], false yields the leaf and
	 * true yields the CA.
	 */
	private X509Certificate findCertificate(boolean selfSigned) {
		try {
			Certificate[] chain = this.keyStore.getCertificateChain(KEY_ALIAS);
			for (int i = 0; i < chain.length; i++) {
				X509Certificate cert = (X509Certificate) chain[i];
				if (cert.getSubjectDN().equals(cert.getIssuerDN()) == selfSigned)
					return cert;
			} 
			return null;
		} catch (KeyStoreException e) {
			throw new IllegalStateException("License is not loaded");
		}
	}

	/**
	 * Requires exactly one alias equal to KEY_ALIAS, a chain of exactly two certificates and a key
	 * readable with a null password; a breach of any of these throws LicenseException.
	 */
	private void validateKeyStore(KeyStore ks) throws LicenseException {
		try {
			// alias names: 1 alias = KEY_ALIAS
			Enumeration<?> aliases = ks.aliases();
			if (!aliases.hasMoreElements())
				throw new LicenseException("license data is Alias Error", null);
			if (!KEY_ALIAS.equals((String)aliases.nextElement()))
				throw new LicenseException("license data is Alias Key Not Found", null);
			if (aliases.hasMoreElements())
				throw new LicenseException("license data is Alias Error", null);

			// chain length: must be 2
			if (ks.getCertificateChain(KEY_ALIAS).length != 2)
				throw new LicenseException("license data is Illegal Certificate Chain", null);

			// secret key exists
			if (ks.getKey(KEY_ALIAS, null) == null)
				throw new LicenseException("license data is Secret Key Not Found", null);

		} catch (KeyStoreException e) {
			throw new IllegalStateException("License is not loaded");
		} catch (NoSuchAlgorithmException e) {
			throw new LicenseException(e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			throw new LicenseException(e.getMessage(), e);
		}

	}


}
