/*
 * Stand-in for the GPKI API (com.gpki.gpkiapi, the Korean government PKI library, served by no
 * registry): CMS SignedData, generated with Bouncy Castle.
 */
package com.gpki.gpkiapi.cms;

import com.gpki.gpkiapi.cert.X509Certificate;
import com.gpki.gpkiapi.crypto.PrivateKey;
import com.gpki.gpkiapi.exception.GpkiApiException;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * CMS SignedData over a message.
 */
public class SignedData {

    private byte[] message;

    /**
     * Sets the message to sign.
     *
     * @param message the content.
     * @throws GpkiApiException if <code>message</code> is null.
     */
    public void setMessage(byte[] message) throws GpkiApiException {
        if (message == null) {
            throw new GpkiApiException("message is null");
        }
        this.message = message.clone();
    }

    /**
     * Signs the message (SHA-256) and returns a DER ContentInfo holding the SignedData, with the
     * message encapsulated, the signer identified by issuer and serial number, and the signer
     * certificate included.
     *
     * @param certificate the signer certificate.
     * @param privateKey the signer key.
     * @return the encoded signed data.
     * @throws GpkiApiException if no message is set or signing fails.
     */
    public byte[] generate(X509Certificate certificate, PrivateKey privateKey) throws GpkiApiException {
        if (this.message == null) {
            throw new GpkiApiException("message is not set");
        }
        try {
            java.security.PrivateKey key = privateKey.getKey();
            String keyAlgorithm = "EC".equals(key.getAlgorithm()) ? "ECDSA" : key.getAlgorithm();
            CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
            generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder()
                    .setProvider(BouncyCastleProvider.PROVIDER_NAME).build())
                    .build(new JcaContentSignerBuilder("SHA256with" + keyAlgorithm)
                            .setProvider(BouncyCastleProvider.PROVIDER_NAME).build(key), certificate.getCertificate()));
            generator.addCertificate(new JcaX509CertificateHolder(certificate.getCertificate()));
            return generator.generate(new CMSProcessableByteArray(this.message), true).getEncoded(ASN1Encoding.DER);
        } catch (Exception e) {
            throw new GpkiApiException("Could not generate signed data", e);
        }
    }
}
