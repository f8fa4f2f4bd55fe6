/*
 * Tests CertPathVerifier.verify, which takes a folder path, a list of trusted roots and the TSA
 * certificate, and throws an exception whose message says why it refused. A self-signed root and a
 * TSA certificate issued by it are made once for the class. Each test writes ca.crl into its own
 * new temporary folder before it calls verify. The cases are a good path, a revoked TSA
 * certificate, a CRL from an unrelated CA only, and a trusted root that did not issue the TSA
 * certificate.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CertPathVerifierTest {

    /**
     * One day in milliseconds, used for every validity window and CRL date here.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Kept for the whole class so each test can sign CRLs as the root.
     */
    private static KeyPair rootKeys;
    private static X509Certificate root;
    private static X509Certificate tsa;

    /**
     * JUnit creates a new empty folder before each test and deletes it afterwards, so CRL files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void makeCertificates() throws Exception {
        rootKeys = newKeyPair();
        root = newCaCertificate("CN=Test Root", rootKeys);
        // Serial 2, valid one day either side of now, for a fresh key whose private half is
        // dropped because nothing here signs as the TSA.
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(root, BigInteger.valueOf(2),
                new Date(System.currentTimeMillis() - DAY), new Date(System.currentTimeMillis() + DAY),
                new X500Name("CN=Test TSA"), newKeyPair().getPublic());
        // The critical time-stamping extended key usage marks this as a TSA certificate.
        builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        tsa = sign(builder, rootKeys);
    }

    @Test
    public void validChainFromRootToTsaCertificatePasses() throws Exception {
        // The good path needs an empty CRL from the root too; missingCrlIsReported shows what
        // verify says when no matching CRL is there.
        writeCrl(root, rootKeys, null);
        CertPathVerifier.verify(folder.getRoot().getPath(), Collections.singletonList(root), tsa);
    }

    @Test
    public void revokedTsaCertificateIsRefused() throws Exception {
        writeCrl(root, rootKeys, tsa.getSerialNumber());
        assertRefused(Collections.singletonList(root), "revoked");
    }

    @Test
    public void missingCrlIsReported() throws Exception {
        KeyPair otherKeys = newKeyPair();
        // The only CRL comes from another root with its own keys, so none is issued by the issuer
        // of the TSA certificate.
        writeCrl(newCaCertificate("CN=Other Root", otherKeys), otherKeys, null);
        assertRefused(Collections.singletonList(root), "Target crl is Not Found in crls");
    }

    @Test
    public void untrustedRootIsRefused() throws Exception {
        KeyPair otherKeys = newKeyPair();
        writeCrl(root, rootKeys, null);
        // The CRL is correct, but the only trusted root has a different name and key, so no path
        // can be built up to it.
        assertRefused(Arrays.asList(newCaCertificate("CN=Other Root", otherKeys)), "no valid certification path");
    }

    /**
     * Any exception type counts, as long as its message contains the expected text.
     */
    private void assertRefused(java.util.List trustedRoots, String expected) {
        try {
            CertPathVerifier.verify(folder.getRoot().getPath(), trustedRoots, tsa);
            fail("path accepted");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    /**
     * Overwrites ca.crl in this test's folder with a CRL of the issuer, valid from a day ago to a
     * day ahead. A non-null serial is listed as revoked for key compromise half a day ago.
     */
    private void writeCrl(X509Certificate issuer, KeyPair issuerKeys, BigInteger revokedSerial) throws Exception {
        Date now = new Date();
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(issuer, new Date(now.getTime() - DAY));
        builder.setNextUpdate(new Date(now.getTime() + DAY));
        if (revokedSerial != null) {
            builder.addCRLEntry(revokedSerial, new Date(now.getTime() - DAY / 2), CRLReason.keyCompromise);
        }
        byte[] crl = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKeys.getPrivate())).getEncoded();
        Files.write(new File(folder.getRoot(), "ca.crl").toPath(), crl);
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Same issuer and subject, serial 1, valid from a day ago to ten days ahead. It has critical
     * basic constraints with cA true and key usage for signing certificates and CRLs.
     */
    private static X509Certificate newCaCertificate(String name, KeyPair keys) throws Exception {
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(name), BigInteger.ONE,
                new Date(System.currentTimeMillis() - DAY), new Date(System.currentTimeMillis() + 10 * DAY),
                new X500Name(name), keys.getPublic());
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        return sign(builder, keys);
    }

    /**
     * Signs with SHA256withRSA, so issuerKeys must be RSA keys.
     */
    private static X509Certificate sign(X509v3CertificateBuilder builder, KeyPair issuerKeys) throws Exception {
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKeys.getPrivate())));
    }
}
