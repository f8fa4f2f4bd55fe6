/*
 * Package-private holder pairing a signer CertificateRepository with a trusted CertChainFinder.
 * The constructor sets neither field, so both start null, and both setters accept null.
 */
package dortalia.astdts.timestamp;

import java.security.cert.X509Certificate;

class SignerConfig
{
	private CertificateRepository signer;
	private CertChainFinder trustedSource;

	public SignerConfig()
	{
	}

	public CertificateRepository getSigner()
	{
		return this.signer;
	}

	public void setSigner(CertificateRepository value)
	{
		this.signer = value;
	}

	public CertChainFinder getTrustedSource()
	{
		return this.trustedSource;
	}

	public void setTrustedSource(CertChainFinder value)
	{
		this.trustedSource = value;
	}

	public void validateCertificate(X509Certificate certificate)
			throws TimeStampSignatureException
	{
	}
}
