/*
 * Checks TimeStampToken.validate against one token that a StandInTsa on a free port issues once
 * for the whole class. Every test reuses that token and the imprint it was made for, so no test
 * may change them. The tests call validate with and without an explicit signer certificate,
 * trusted CAs and CRLs. The CRLs are built on the spot and signed with the CA's private key from
 * the TSA.
 */
package dortalia.astdts.atss3161;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.tsa.StandInTsa;

/**
 * TimeStampToken.validate on tokens of the stand-in TSA: imprint, signature, path to the CA and CRLs.
 */
public class TimeStampTokenTest {

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, computed in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static StandInTsa tsa;
    private static MessageImprint imprint;
    private static TimeStampToken token;

    @BeforeClass
    public static void requestToken() throws Exception {
        // Started once and stopped in stop() after every test has run, so all tests share one TSA
        // and its keys.
        tsa = StandInTsa.start(0, -1);
        imprint = TimeStampClientTest.sha256("validate");
        // goodTokenValidates expects getCertificate to return the TSA certificate from this token.
        token = new TimeStampClient(tsa.getUrl()).requestTimestamp(new TimeStampRequest(imprint, null, BigInteger.TEN, true));
    }

    @AfterClass
    public static void stop() {
        tsa.stop();
    }

    @Test
    public void goodTokenValidates() throws Exception {
        assertEquals(tsa.getTsaCertificate(), token.getCertificate());
        // Passing null certificates still works, and an explicit TSA certificate must also pass.
        // The CA's certificate must then fail, because it did not make the signature.
        token.validate(imprint, null, null, null);
        token.validate(imprint, tsa.getTsaCertificate(), null, null);
        try {
            token.validate(imprint, tsa.getCaCertificate(), null, null);
            fail("token verified with the CA's certificate");
        } catch (TimeStampSecurityException e) {
            // the signature is not the CA's
        }
    }

    @Test
    public void otherImprintIsRefused() throws Exception {
        try {
            token.validate(TimeStampClientTest.sha256("other"), null, null, null);
            fail("other imprint accepted");
        } catch (TimeStampImprintMismatchException e) {
            // The exact message text is compared, so any change to the wording of
            // TimeStampImprintMismatchException breaks this test.
            assertEquals("MessagegetImprint Comparison Error", e.getMessage());
        }
    }

    @Test
    public void pathIsCheckedWithTheCrls() throws Exception {
        Collection cas = Collections.singletonList(tsa.getCaCertificate());
        // An empty CRL issued by the CA lets the path from the TSA certificate to the trusted CA
        // pass.
        token.validate(imprint, null, cas, Collections.singletonList(crl(null)));

        // The CA stays trusted in both cases. A CRL that lists the TSA serial, or no CRL at all,
        // must still make validate fail.
        assertRefused(cas, Collections.singletonList(crl(tsa.getTsaCertificate().getSerialNumber())), "revoked");
        assertRefused(cas, Collections.emptyList(), "Target crl is Not Found in crls");
    }

    /**
     * Passes the signer explicitly. It needs a CertificateValidationException whose message
     * contains the text and which names the TSA certificate as the one that failed.
     */
    private static void assertRefused(Collection cas, Collection crls, String message) throws Exception {
        try {
            token.validate(imprint, tsa.getTsaCertificate(), cas, crls);
            fail("token accepted");
        } catch (CertificateValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
            assertEquals(tsa.getTsaCertificate(), e.getCertificate());
        }
    }

    /**
     * With now = T, thisUpdate is T - 86,400,000 ms and nextUpdate is T + 86,400,000 ms, so the
     * CRL is current while the test runs. A non-null serial is listed as revoked for key
     * compromise at T - 43,200,000 ms.
     */
    private static X509CRL crl(BigInteger revokedSerial) throws Exception {
        long now = System.currentTimeMillis();
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(tsa.getCaCertificate(), new Date(now - DAY));
        builder.setNextUpdate(new Date(now + DAY));
        if (revokedSerial != null) {
            builder.addCRLEntry(revokedSerial, new Date(now - DAY / 2), CRLReason.keyCompromise);
        }
        return new JcaX509CRLConverter().getCRL(
            builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(tsa.getCaPrivateKey())));
    }
}
