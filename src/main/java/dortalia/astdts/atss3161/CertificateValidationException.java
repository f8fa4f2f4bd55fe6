package dortalia.astdts.atss3161;

import java.security.cert.X509Certificate;

/**
 * A certificate of the TSA certificate's path could not be validated.<BR>
 * 
 */
public class CertificateValidationException extends TsaException {
	/**
	 * The certificate on the path that failed, or the TSA certificate when the failure is tied to
	 * no single certificate.
	 */
	private X509Certificate certificate;

	/**
	 * Constructor
	 * 
	 * @param message Detail message
	 * @param cause the cause of this exception
	 * @param certificate the certificate that could not be validated
	 */
	public CertificateValidationException(String message, Throwable cause, X509Certificate certificate) {
		super(message, cause);
		this.certificate = certificate;
	}

	/**
	 * Method getting the certificate that could not be validated
	 * 
	 * @return X509Certificate the certificate that could not be validated
	 */
	public X509Certificate getCertificate(){
		return certificate;
	}
}
