package dortalia.astdts.atss3161;

import app.cert.CertException;
import app.cert.TimeStampValidationException;
import app.cert.TimeStampVerifier;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.PKIXRevocationChecker;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * TimeStampToken is a class that stores a TimeStampToken (RFC3161) sent from the server
 * and verifies it.
 * @see TimeStampClient
 * @see TSTInfo
 */
public class TimeStampToken {
	/** The token encoded in ASN.1 DER. */
	private final byte[] encoded;
	/** Parsed time stamp token. */
	private final TimeStampVerifier verifier;

	/**
	 * Constructor
	 * 
	 * @param encoded TimeStampToken encoded in ASN.1 DER
	 * @exception TimeStampDataException If the data is not a TimeStampToken
	 * @exception NullPointerException encoded is null
	 */
	public TimeStampToken(byte[] encoded) throws TimeStampDataException {
		if(encoded==null) throw new NullPointerException("timeStampToken is null");
		// The verifier parses this copy, so the caller's array can change afterwards without
		// effect.
		this.encoded = (byte[])encoded.clone();
		try{
			verifier = new TimeStampVerifier(this.encoded);
		}catch(CertException e){
			throw new TimeStampDataException(e.getMessage());
		}catch(IOException e){
			throw new TimeStampDataException(e.getMessage());
		}
	}

	/**
	 * Method getting the token encoded in ASN.1 DER
	 * 
	 * @return byte[] Encoded TimeStampToken
	 */
	public byte[] getEncoded(){
		return (byte[])encoded.clone();
	}

	/**
	 * Method getting TSTInfo
	 * 
	 * @return TSTInfo TSTInfo of the token
	 * @see TSTInfo
	 */
	public TSTInfo getTstInfo(){
		// Each call builds a new TSTInfo from the parsed token.
		return new TSTInfo(verifier);
	}

	/**
	 * Method getting the TSA certificate included in the token
	 * 
	 * @return X509Certificate TSA certificate, or null if the token includes none
	 * @exception CertificateException If the certificate cannot be read or does not match the token's ESSCertID
	 */
	public X509Certificate getCertificate() throws CertificateException {
		try{
			// Errors reading or matching the certificate all surface as CertificateException; only
			// the security exception keeps its cause.
			return verifier.getSigningCertificate();
		}catch(NullPointerException e){ //the token includes no certificates
			return null;
		}catch(TimeStampValidationException e){
			throw new CertificateException(e.getMessage());
		}catch(app.cert.TimeStampException e){
			throw new CertificateException(e.getMessage());
		}catch(GeneralSecurityException e){
			throw new CertificateException(e.getMessage(), e);
		}
	}

	/**
	 * Method getting the time attribute certificate included in the token
	 * 
	 * @return TsaCertificate time attribute certificate, or null if the token includes none
	 * @exception TimeStampCertificateException If the certificate does not match the token's ESSCertID
	 * @exception GeneralSecurityException If the certificate cannot be read
	 */
	public TsaCertificate getTimeStampInfo() throws TimeStampCertificateException, GeneralSecurityException {
		byte[] certificate;
		try{
			certificate = verifier.findSignerCertificateBytes();
		}catch(NullPointerException e){ //the token includes no certificates
			return null;
		}catch(TimeStampValidationException e){
			throw new TimeStampCertificateException(e.getMessage(), e);
		}catch(app.cert.TimeStampException e){
			throw new TimeStampCertificateException(e.getMessage(), e);
		}
		// A null from the verifier also gives null.
		return certificate==null ? null : new TsaCertificate(certificate);
	}

	/**
	 * Method verifying the token: its MessageImprint, its signature and, if CA certificates are given,
	 * the path of the TSA certificate (with the CRLs, if given).
	 * 
	 * @param imprint MessageImprint of the time-stamped data
	 * @param tsaCert TSA certificate, or null to use the one included in the token
	 * @param certs CA certificates (self-signed ones are the roots), or null for no path check
	 * @param crls CRLs of the certificates on the path, or null for no revocation check
	 * @exception TimeStampImprintMismatchException If the MessageImprint differs
	 * @exception TsaException If the TSA certificate or its path cannot be validated
	 * @exception GeneralSecurityException If the signature does not verify or another security error occurs
	 */
	public void validate(MessageImprint imprint, X509Certificate tsaCert, Collection certs, Collection crls)
	throws TsaException, GeneralSecurityException {
		if(imprint==null) throw new NullPointerException("MessageImprint is null");
		// The imprint is checked first, so a mismatch is reported even when the signature or
		// certificate would also fail. Both the algorithm value and the hash bytes must match.
		MessageImprint actual = getTstInfo().getMessageImprint();
		if(!imprint.getHashAlgorithm().getValue().equals(actual.getHashAlgorithm().getValue())
				|| !Arrays.equals(imprint.getHashedMessage(), actual.getHashedMessage())){
			throw new TimeStampImprintMismatchException("MessagegetImprint Comparison Error", null, imprint, actual);
		}

		boolean verified;
		try{
			// With tsaCert given, the signature is checked against it; otherwise against the
			// certificate carried in the token.
			verified = tsaCert!=null ? verifier.verifyWithCertificate(tsaCert) : verifier.verifyTimeStamp();
		}catch(NullPointerException e){ //the token includes no certificates
			throw new TimeStampCertificateException("Time-stamp does not contain a signer certificate.", null);
		}catch(TimeStampValidationException e){
			throw new TimeStampCertificateException(e.getMessage(), e);
		}catch(app.cert.TimeStampException e){
			throw new TimeStampDataException(e.getMessage());
		}
		// A false result, unlike a thrown error, means the signature itself did not verify.
		if(!verified) throw new TimeStampSecurityException("Time-stamp signature verification failed");

		if(certs!=null){
			// The path is checked only when certs is given, and from the same certificate that
			// verified the signature.
			validatePath(tsaCert!=null ? tsaCert : getCertificate(), certs, crls);
		}
	}

	//PKIX path from the TSA certificate to a self-signed certificate in certs; revocation by crls
	private static void validatePath(X509Certificate tsaCert, Collection certs, Collection crls)
	throws TsaException, GeneralSecurityException {
		// Certificates in certs whose subject name equals their issuer name become trust anchors;
		// only names are compared, not signatures. All others, plus the TSA certificate, go into
		// the store the builder searches.
		Set anchors = new HashSet();
		List stored = new ArrayList();
		// The target must be in the store for the builder to find it through the selector.
		stored.add(tsaCert);
		for(Iterator i = certs.iterator(); i.hasNext();){
			X509Certificate cert = (X509Certificate)i.next();
			if(cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal()))
				anchors.add(new TrustAnchor(cert, null));
			else
				stored.add(cert);
		}
		// Without an anchor no path can be built, so this is reported before building.
		if(anchors.isEmpty())
			throw new CertificateValidationException("no self-signed CA certificate in certs", null, tsaCert);
		CertPath path;
		try{
			X509CertSelector target = new X509CertSelector();
			target.setCertificate(tsaCert);
			PKIXBuilderParameters params = new PKIXBuilderParameters(anchors, target);
			// Building checks only the chain; revocation is checked below, and only when crls is
			// given.
			params.setRevocationEnabled(false);
			params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(stored)));
			path = CertPathBuilder.getInstance("PKIX").build(params).getCertPath();
		}catch(GeneralSecurityException e){
			throw new CertificateValidationException("certification path is not valid: "+e.getMessage(), e, tsaCert);
		}
		// With crls null the built path is accepted as is.
		if(crls==null) return;

		CertPathValidator validator = CertPathValidator.getInstance("PKIX");
		// Once added to the parameters, this checker takes the place of the default revocation
		// check.
		PKIXRevocationChecker checker = (PKIXRevocationChecker)validator.getRevocationChecker();
		// CRLs only, with no fallback to OCSP; a certificate with no matching CRL in crls fails
		// with UNDETERMINED_REVOCATION_STATUS.
		checker.setOptions(EnumSet.of(PKIXRevocationChecker.Option.PREFER_CRLS, PKIXRevocationChecker.Option.NO_FALLBACK));
		PKIXParameters params = new PKIXParameters(anchors);
		params.addCertPathChecker(checker);
		params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(crls)));
		try{
			validator.validate(path, params);
		}catch(CertPathValidatorException e){
			// An index of -1 ties the failure to no single certificate, so the TSA certificate is
			// reported instead.
			X509Certificate cert = e.getIndex()>=0 ? (X509Certificate)path.getCertificates().get(e.getIndex()) : tsaCert;
			if(e.getReason()==CertPathValidatorException.BasicReason.UNDETERMINED_REVOCATION_STATUS)
				throw new CertificateValidationException("Target crl is Not Found in crls: "+e.getMessage(), e, cert);
			throw new CertificateValidationException("certification path is not valid: "+e.getMessage(), e, cert);
		}
	}
}
