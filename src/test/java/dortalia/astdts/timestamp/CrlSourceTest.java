/*
 * Creates two self-signed EC certificate authorities and an empty CRL for each, once per class,
 * and shares them across the tests through static fields. The tests check that
 * CertificateCollection finds certificates by subject DN. They also check that DirectoryCrlSource
 * and CachedCrlSource both return the CRL of a certificate's issuer from a folder that holds one
 * DER CRL, one PEM CRL and one file that is not a CRL. The issue and newCrl helpers sign with
 * SHA256withECDSA through signer. Their certificates and CRLs are current from one day before now
 * to one day after. The cached source keeps serving a CRL after its file is deleted, until its
 * update interval is set to 0.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Certificate store and CRL sources. */
public class CrlSourceTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000; the leading 24L keeps the product
     * in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Set once by makePki and only read by the tests afterwards.
     */
    private static KeyPair keysA;
    private static KeyPair keysB;
    private static X509Certificate caA;
    private static X509Certificate caB;
    private static X509CRL crlA;
    private static X509CRL crlB;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void makePki() throws Exception {
        keysA = newKeyPair();
        keysB = newKeyPair();
        // Self-signed: the subject and issuer names are the same, and the CA's own private key
        // signs its own public key.
        caA = issue("CN=CA A, O=Example, C=JP", "CN=CA A, O=Example, C=JP", keysA, keysA);
        caB = issue("CN=CA B, O=Example, C=JP", "CN=CA B, O=Example, C=JP", keysB, keysB);
        // The CRL has no revoked entries; newCrl takes its issuer name from the CA certificate, so
        // lookups by issuer find it.
        crlA = newCrl(caA, keysA);
        crlB = newCrl(caB, keysB);
    }

    @Test
    public void certificateCollectionFindsBySubjectDn() throws Exception {
        // The issuer string equals caA's subject and keysA signs, so caA is this certificate's
        // issuer; the user gets its own fresh key pair.
        X509Certificate user = issue("CN=User, OU=Dev, O=Example, C=JP", "CN=CA A, O=Example, C=JP", keysA,
                newKeyPair());
        // A String sits among the certificates; the next assertion shows that find returns only
        // the matching certificate and still works.
        CertificateCollection store = new CertificateCollection(Arrays.asList(caA, "not a certificate", user, caB));
        // Copying into an ArrayList makes assertEquals compare as Lists, whatever collection type
        // find returns.
        assertEquals(Arrays.asList(user), new ArrayList(store.find(user.getSubjectDN().toString())));
        // A DN that matches nothing gives an empty result, not null.
        assertTrue(store.find("CN=Nobody, C=JP").isEmpty());
    }

    @Test
    public void directorySourcesReturnTheIssuersDerOrPemCrl() throws Exception {
        File dir = crlDirectory();
        X509Certificate userA = issue("CN=User A", "CN=CA A, O=Example, C=JP", keysA, newKeyPair());
        X509Certificate userB = issue("CN=User B", "CN=CA B, O=Example, C=JP", keysB, newKeyPair());
        // Both sources are driven through the same CertChainFinder calls; for these sources
        // findChains returns CRLs.
        CertChainFinder[] sources = {new DirectoryCrlSource(dir.getPath()), new CachedCrlSource(dir.getPath())};
        for (CertChainFinder source : sources) {
            // Each user gets only its own issuer's CRL: A gets the DER file a.crl and B gets the
            // PEM file b.pem, while readme.txt adds nothing.
            assertEquals(Arrays.asList(crlA), new ArrayList(source.findChains(userA)));
            assertEquals(Arrays.asList(crlB), new ArrayList(source.findChains(userB)));
        }
    }

    @Test
    public void cachedSourceKeepsCrlsUntilTheCacheIsOff() throws Exception {
        File dir = crlDirectory();
        X509Certificate userA = issue("CN=User A", "CN=CA A, O=Example, C=JP", keysA, newKeyPair());
        CachedCrlSource source = new CachedCrlSource(dir.getPath());
        // The first lookup reads the folder and fills the cache.
        assertEquals(1, source.findChains(userA).size());
        new File(dir, "a.crl").delete();
        // a.crl no longer exists on disk, so returning crlA here shows the answer comes from the
        // cache.
        assertEquals(Arrays.asList(crlA), new ArrayList(source.findChains(userA)));
        // With an interval of 0, later lookups read the folder again, and the folder now has no
        // CRL from CA A.
        source.setUpdateIntervalMinutes(0);
        assertTrue(source.findChains(userA).isEmpty());
        // caA is self-issued, so its issuer is also CA A, and it too finds nothing.
        assertTrue(source.findChains(caA).isEmpty());
    }

    /** A directory with A's CRL in DER, B's in PEM, and an unrelated file. */
    private File crlDirectory() throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "a.crl").toPath(), crlA.getEncoded());
        // Try-with-resources closes the PEM writer and its FileWriter, so the file is complete
        // before any source reads it.
        try (JcaPEMWriter pem = new JcaPEMWriter(new FileWriter(new File(dir, "b.pem")))) {
            pem.writeObject(crlB);
        }
        Files.write(new File(dir, "readme.txt").toPath(), "not a CRL".getBytes("US-ASCII"));
        return dir;
    }

    static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // 256-bit EC keys match the ECDSA signature algorithm used in signer.
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    static X509Certificate issue(String subject, String issuer, KeyPair issuerKeys, KeyPair subjectKeys)
            throws Exception {
        // The nanoTime serial keeps serials apart for certificates issued within one run. The
        // validity runs from a day before now to a day after.
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer),
                BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - DAY),
                new Date(System.currentTimeMillis() + DAY), new X500Name(subject), subjectKeys.getPublic());
        return new JcaX509CertificateConverter().getCertificate(builder.build(signer(issuerKeys)));
    }

    static X509CRL newCrl(X509Certificate issuer, KeyPair issuerKeys) throws Exception {
        // thisUpdate is a day in the past and nextUpdate, set next, a day ahead, so the CRL is
        // current while the tests run.
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(issuer, new Date(System.currentTimeMillis() - DAY));
        builder.setNextUpdate(new Date(System.currentTimeMillis() + DAY));
        return new JcaX509CRLConverter().getCRL(builder.build(signer(issuerKeys)));
    }

    private static ContentSigner signer(KeyPair keys) throws Exception {
        return new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate());
    }
}
