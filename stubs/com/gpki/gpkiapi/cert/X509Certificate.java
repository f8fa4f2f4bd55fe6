/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): an X.509 certificate, parsed by the JDK.
 */
package com.gpki.gpkiapi.cert;

import com.gpki.gpkiapi.exception.GpkiApiException;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * An X.509 certificate.
 */
public class X509Certificate {

    private final java.security.cert.X509Certificate certificate;

    /**
     * @param der the DER encoded certificate.
     * @throws GpkiApiException if <code>der</code> is not a certificate.
     */
    public X509Certificate(byte[] der) throws GpkiApiException {
        try {
            this.certificate = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
        } catch (CertificateException e) {
            throw new GpkiApiException("Could not parse certificate", e);
        }
    }

    /**
     * @return the certificate as a JCA certificate.
     */
    public java.security.cert.X509Certificate getCertificate() {
        return this.certificate;
    }
}
