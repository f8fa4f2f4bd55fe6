/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): certificate-path validation, done by the JDK's PKIX with CRLs read from files.
 */
package com.gpki.gpkiapi.cert;

import com.gpki.gpkiapi.exception.GpkiApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.cert.CRL;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.PKIXRevocationChecker;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validates the certification path of a certificate from the trusted root certificates.
 */
public class CertPathValidator {

    /** CRLs read per file, kept while the file's modification time is unchanged. */
    private static final Map<File, Object[]> crlCache = new HashMap<File, Object[]>();

    private final String dir;
    private final List<java.security.cert.X509Certificate> trustedCerts = new ArrayList<java.security.cert.X509Certificate>();
    private int verifyRange;
    private int revokationCheck;
    private boolean cache;
    private Date validationTime;

    /**
     * @param dir where the CRLs are: a directory whose files hold CRLs (DER or PEM), a single
     *            such file, or a <code>file:</code> URL of either.
     */
    public CertPathValidator(String dir) {
        this.dir = dir;
    }

    /**
     * @param range 1 checks the revocation of every certificate on the path; any other value
     *              checks the target certificate only.
     */
    public void setVerifyRange(int range) {
        this.verifyRange = range;
    }

    /**
     * @param check 2 checks revocation with the CRLs found at the directory; any other value
     *              checks no revocation.
     */
    public void setRevokationCheck(int check) {
        this.revokationCheck = check;
    }

    /**
     * @param cache <code>true</code> to reuse the CRLs read from an unchanged file by an earlier
     *              validation.
     */
    public void useCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * @param time the time at which the path must be valid (the current time if not set).
     */
    public void setValidationTime(Date time) {
        this.validationTime = time;
    }

    /**
     * Adds a trusted certificate. Self-signed ones are the roots of paths; the others may serve as
     * intermediate certificates.
     */
    public void addTrustedRootCert(X509Certificate certificate) {
        this.trustedCerts.add(certificate.getCertificate());
    }

    /**
     * Validates the path of a certificate.
     *
     * @param certType the kind of the certificate; every kind is checked the same way.
     * @param certificate the certificate to validate.
     * @throws GpkiApiException if no valid path from a trusted root is found, a certificate on it
     *             is revoked, or a CRL it needs is not found.
     */
    public void validate(int certType, X509Certificate certificate) throws GpkiApiException {
        Set<TrustAnchor> anchors = new HashSet<TrustAnchor>();
        List<Object> certs = new ArrayList<Object>();
        for (java.security.cert.X509Certificate trusted : this.trustedCerts) {
            if (isSelfSigned(trusted)) {
                anchors.add(new TrustAnchor(trusted, null));
            } else {
                certs.add(trusted);
            }
        }
        if (anchors.isEmpty()) {
            throw new GpkiApiException("no trusted root certificate");
        }
        certs.add(certificate.getCertificate());

        java.security.cert.CertPath path;
        try {
            X509CertSelector target = new X509CertSelector();
            target.setCertificate(certificate.getCertificate());
            PKIXBuilderParameters params = new PKIXBuilderParameters(anchors, target);
            params.setDate(this.validationTime);
            params.setRevocationEnabled(false);
            params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(certs)));
            path = CertPathBuilder.getInstance("PKIX").build(params).getCertPath();
        } catch (GeneralSecurityException e) {
            throw new GpkiApiException("no valid certification path from a trusted root: " + e.getMessage(), e);
        }

        try {
            java.security.cert.CertPathValidator validator = java.security.cert.CertPathValidator.getInstance("PKIX");
            PKIXParameters params = new PKIXParameters(anchors);
            params.setDate(this.validationTime);
            params.setRevocationEnabled(this.revokationCheck == 2);
            if (this.revokationCheck == 2) {
                PKIXRevocationChecker checker = (PKIXRevocationChecker) validator.getRevocationChecker();
                EnumSet<PKIXRevocationChecker.Option> options = EnumSet.of(PKIXRevocationChecker.Option.PREFER_CRLS,
                        PKIXRevocationChecker.Option.NO_FALLBACK);
                if (this.verifyRange != 1) {
                    options.add(PKIXRevocationChecker.Option.ONLY_END_ENTITY);
                }
                checker.setOptions(options);
                params.addCertPathChecker(checker);
                params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(readCrls())));
            }
            validator.validate(path, params);
        } catch (CertPathValidatorException e) {
            if (e.getReason() == CertPathValidatorException.BasicReason.UNDETERMINED_REVOCATION_STATUS) {
                throw new GpkiApiException("Target crl is Not Found in crls: " + e.getMessage(), e);
            }
            throw new GpkiApiException("certification path is not valid: " + e.getMessage(), e);
        } catch (GeneralSecurityException e) {
            throw new GpkiApiException("certification path is not valid: " + e.getMessage(), e);
        }
    }

    private static boolean isSelfSigned(java.security.cert.X509Certificate certificate) {
        if (!certificate.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
            return false;
        }
        try {
            certificate.verify(certificate.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Reads the CRLs found at the directory; files that hold no CRL are skipped.
     */
    private Collection<CRL> readCrls() {
        File location = this.dir.startsWith("file:") ? new File(URI.create(this.dir)) : new File(this.dir);
        File[] files = location.isDirectory() ? location.listFiles() : new File[] { location };
        List<CRL> crls = new ArrayList<CRL>();
        for (int i = 0; files != null && i < files.length; i++) {
            crls.addAll(readCrls(files[i]));
        }
        return crls;
    }

    @SuppressWarnings("unchecked")
    private Collection<? extends CRL> readCrls(File file) {
        Long modified = Long.valueOf(file.lastModified());
        synchronized (crlCache) {
            Object[] cached = crlCache.get(file);
            if (this.cache && cached != null && cached[0].equals(modified)) {
                return (Collection<? extends CRL>) cached[1];
            }
        }
        Collection<? extends CRL> crls;
        try (InputStream in = new FileInputStream(file)) {
            crls = CertificateFactory.getInstance("X.509").generateCRLs(in);
        } catch (Exception e) {
            crls = Collections.emptyList();
        }
        synchronized (crlCache) {
            crlCache.put(file, new Object[] { modified, crls });
        }
        return crls;
    }
}
