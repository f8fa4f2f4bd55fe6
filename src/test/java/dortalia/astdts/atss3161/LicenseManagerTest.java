/*
 * Checks that LicenseManager.changePassword refuses bad input before it changes anything: missing
 * or empty licence data, a new password of the wrong length, data that is not a PKCS#12 PFX, a PFX
 * of another version, and a real PKCS#12 store opened with the wrong password or lacking the
 * licence key's alias. Refusals of the data itself come as InvalidLicenseException, and the exact
 * class of its cause tells which layer refused: LicenseException for format and alias problems,
 * LicenseLoadException for a wrong password.
 */
package dortalia.astdts.atss3161;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

import dortalia.astdts.protocol.LicenseException;
import dortalia.astdts.protocol.LicenseLoadException;

public class LicenseManagerTest {

    private static final char[] PASSWORD = "secret".toCharArray();
    private static final char[] NEW_PASSWORD = "newsecret".toCharArray();

    @Test
    public void refusesMissingLicenceAndBadNewPassword() throws Exception {
        // A null licence fails with NullPointerException and its own message, before any password
        // is looked at.
        try {
            LicenseManager.changePassword(null, PASSWORD, NEW_PASSWORD);
            fail();
        } catch (NullPointerException e) {
            assertEquals("license is null", e.getMessage());
        }
        try {
            LicenseManager.changePassword(new byte[0], PASSWORD, NEW_PASSWORD);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("license length is 0", e.getMessage());
        }
        // Three and twenty-one characters both lie outside the accepted length. The one-byte
        // licence would fail as unreadable data, so getting the password message shows that the
        // length check runs before the licence is parsed.
        for (String newPassword : new String[] {"abc", "abcdefghijklmnopqrstu"}) {
            try {
                LicenseManager.changePassword(new byte[] {1}, PASSWORD, newPassword.toCharArray());
                fail(newPassword);
            } catch (IllegalArgumentException e) {
                assertEquals("newPassword length error", e.getMessage());
            }
        }
    }

    @Test
    public void refusesDataThatIsNotPkcs12OrOfAnotherVersion() throws Exception {
        // Plain ASCII text is not DER at all; the message is matched only as a prefix because
        // detail from the parser follows it.
        assertRefused("not a licence".getBytes("US-ASCII"), "License is not Read - ");
        // A well-formed DER OCTET STRING parses, but it is not the SEQUENCE a PFX must be.
        assertRefused(new DEROctetString(new byte[] {3}).getEncoded(), "License format is different");
        // A SEQUENCE holding only the INTEGER 2 is read as a PFX of version 2, while PKCS#12
        // defines version 3.
        byte[] version2 = new DERSequence(new ASN1Integer(2)).getEncoded();
        assertRefused(version2, "wrong version for PFX PDU");
    }

    @Test
    public void refusesPkcs12FileThatIsNotALicence() throws Exception {
        // A throwaway 1024-bit RSA key and a self-signed certificate valid for one minute, needed
        // only because a key entry in a PKCS#12 store must carry a certificate chain.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=throwaway");
        Date now = new Date();
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, now, new Date(now.getTime() + 60000L), name, pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12", new BouncyCastleProvider());
        store.load(null, null);
        // The alias differs from the one a licence uses, so with the right password the store
        // opens but the key lookup fails.
        store.setKeyEntry("OTHER KEY", pair.getPrivate(), PASSWORD, new Certificate[] {cert});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.store(out, PASSWORD);

        // The password is checked when the store is loaded, which is why a wrong one gives a
        // LicenseLoadException cause rather than the alias error below.
        try {
            LicenseManager.changePassword(out.toByteArray(), "wrong".toCharArray(), NEW_PASSWORD);
            fail();
        } catch (InvalidLicenseException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("incorrect password - "));
            assertEquals(LicenseLoadException.class, e.getCause().getClass());
        }
        assertRefused(out.toByteArray(), "license data is Alias Key Not Found");
    }

    /**
     * The cause is compared by exact class, so a subclass of LicenseException would fail the
     * check.
     */
    private static void assertRefused(byte[] licence, String message) {
        try {
            LicenseManager.changePassword(licence, PASSWORD, NEW_PASSWORD);
            fail(message);
        } catch (InvalidLicenseException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
            assertEquals(LicenseException.class, e.getCause().getClass());
        }
    }
}
