/*
 * Checks that a time-stamp token from a local authority passes or fails the validator depending on
 * the CRLs and certificates it is given. The authority is started once per class on a free HTTP
 * port, and a single token is requested from it and shared by every test. Each test builds its own
 * CRLs, writes them into a fresh temporary folder and points a directory CRL source at that
 * folder.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.X509CRL;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.jcajce.JcaX509CRLConverter;
import org.bouncycastle.cert.jcajce.JcaX509v2CRLBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.ObjectIdentifier;
import dortalia.astdts.atss3161.TimeStampClient;
import dortalia.astdts.atss3161.TimeStampRequest;
import dortalia.astdts.atss3161.TimeStampToken;
import standin.tsa.StandInTsa;

/** TimeStampTokenValidator and ImprintVerifier on tokens of the stand-in TSA. */
public class TimeStampTokenValidatorTest {

    static final long DAY = 24L * 60 * 60 * 1000;

    private static StandInTsa tsa;
    private static MessageImprint imprint;
    private static TimeStampToken token;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void requestToken() throws Exception {
        // Port 0 picks any free HTTP port, and a negative TCP port starts no TCP listener.
        tsa = StandInTsa.start(0, -1);
        imprint = new MessageImprint(ObjectIdentifier.SHA256_OID,
            MessageDigest.getInstance("SHA-256").digest("validate".getBytes("UTF-8")));
        token = new TimeStampClient(tsa.getUrl()).requestTimestamp(new TimeStampRequest(imprint, null, BigInteger.ONE, true));
    }

    @AfterClass
    public static void stop() {
        tsa.stop();
    }

    @Test
    public void pathToTheStoredCaIsCheckedWithTheIssuersCrl() throws Exception {
        // A CRL that revokes nothing and whose next update is a day ahead lets the path from the
        // CA certificate validate.
        TimeStampTokenValidator validator = validator(crlDirectory(crl(tsa, null, DAY)));
        validator.handleResponse(imprint, token);

        // Revoking the TSA certificate's serial number must turn the same token down.
        assertRefused(validator(crlDirectory(crl(tsa, tsa.getTsaCertificate().getSerialNumber(), DAY))), "revoked");
        // An empty folder holds no CRL for the CA, so the issuer's CRL cannot be found.
        assertRefused(validator(folder.newFolder()), "Could not locate crl (issuer: " + tsa.getCaCertificate().getSubjectDN());
        // With no certificates there is nothing to build a path from, even though a valid CRL is
        // present.
        assertRefused(new TimeStampTokenValidator(new CertificateCollection(Collections.emptyList()),
            new DirectoryCrlSource(crlDirectory(crl(tsa, null, DAY)).getPath())), "Could not locate certificate");
    }

    @Test
    public void imprintVerifierChecksOnlyImprintAndSignature() throws Exception {
        new ImprintVerifier().handleResponse(imprint, token);
        // Thirty-two zero bytes are the length of a SHA-256 digest but differ from the hashed
        // "validate", so only the comparison can fail.
        MessageImprint other = new MessageImprint(ObjectIdentifier.SHA256_OID, new byte[32]);
        try {
            new ImprintVerifier().handleResponse(other, token);
            fail("other imprint accepted");
        } catch (TimeStampValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("MessagegetImprint Comparison Error"));
        }
    }

    private static TimeStampTokenValidator validator(File crlDirectory) {
        return new TimeStampTokenValidator(new CertificateCollection(Collections.singletonList(tsa.getCaCertificate())),
            new DirectoryCrlSource(crlDirectory.getPath()));
    }

    /**
     * The fail call throws an AssertionError, which the catch does not take, so an accepted token
     * fails the test.
     */
    private static void assertRefused(ResponseHandler validator, String message) {
        try {
            validator.handleResponse(imprint, token);
            fail("token accepted");
        } catch (TimeStampValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    private File crlDirectory(X509CRL crl) throws Exception {
        File dir = folder.newFolder();
        // One DER-encoded CRL per folder, under a fixed name.
        Files.write(new File(dir, "ca.crl").toPath(), crl.getEncoded());
        return dir;
    }

    /** A CRL of the stand-in TSA's CA, revoking the serial number if given, next update after the given time. */
    static X509CRL crl(StandInTsa tsa, BigInteger revokedSerial, long nextUpdateFromNow) throws Exception {
        long now = System.currentTimeMillis();
        // The update time is two days back and a revocation is dated one day back, so the
        // revocation falls after the CRL's update time and before now.
        JcaX509v2CRLBuilder builder = new JcaX509v2CRLBuilder(tsa.getCaCertificate(), new Date(now - 2 * DAY));
        builder.setNextUpdate(new Date(now + nextUpdateFromNow));
        if (revokedSerial != null) {
            builder.addCRLEntry(revokedSerial, new Date(now - DAY), CRLReason.keyCompromise);
        }
        return new JcaX509CRLConverter().getCRL(
            builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(tsa.getCaPrivateKey())));
    }
}
