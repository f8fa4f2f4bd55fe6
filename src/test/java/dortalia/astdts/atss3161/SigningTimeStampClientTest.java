package dortalia.astdts.atss3161;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.tsa.StandInTsa;

/**
 * Signed requests: SigningTimeStampClient with a password-encrypted PKCS#8 test key (not a licence) and its
 * certificate sends the request as CMS SignedData, which the stand-in TSA verifies and answers.
 */
public class SigningTimeStampClientTest {

    /**
     * The same password encrypts the PKCS#8 key in start and unlocks it in setPrivateKey.
     */
    private static final char[] PASSWORD = "key password".toCharArray();

    private static StandInTsa tsa;
    private static byte[] encryptedKey;
    private static X509Certificate certificate;

    @BeforeClass
    public static void start() throws Exception {
        tsa = StandInTsa.start(0, -1);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // The key is encrypted with AES-256-CBC under PASSWORD; getContent yields the DER bytes of
        // the PEM object, which is the form setPrivateKey takes.
        encryptedKey = new JcaPKCS8Generator(keys.getPrivate(),
            new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC).setProvider(new BouncyCastleProvider())
                .setPassword(PASSWORD).build())
            .generate().getContent();
        // Self-signed, valid from one minute before now to one hour after, so small clock
        // differences between test and TSA do not make it invalid.
        X500Name name = new X500Name("CN=Test Requester");
        certificate = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
            BigInteger.ONE, new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000),
            name, keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    @AfterClass
    public static void stop() {
        tsa.stop();
    }

    @Test
    public void signedRequestIsAnswered() throws Exception {
        SigningTimeStampClient client = new SigningTimeStampClient(tsa.getUrl());
        client.setPrivateKey(encryptedKey, PASSWORD);
        client.setCertificate(certificate);
        BigInteger nonce = BigInteger.valueOf(4711);
        // certReq is true, so the TSA puts its certificate in the token; the last assertion relies
        // on that.
        TimeStampToken token = client.requestTimestamp(
            new TimeStampRequest(TimeStampClientTest.sha256("signed"), null, nonce, true));

        assertEquals(TimeStampClientTest.sha256("signed"), token.getTstInfo().getMessageImprint());
        assertEquals(nonce, token.getTstInfo().getNonce());
        // The certificate in the token is the TSA's, not the requester's certificate set above.
        assertEquals(tsa.getTsaCertificate(), token.getCertificate());
    }

    @Test
    public void wrongKeyPasswordIsRefused() throws Exception {
        try {
            // Decryption happens in setPrivateKey itself, so the wrong password fails here without
            // any network call.
            new SigningTimeStampClient(tsa.getUrl()).setPrivateKey(encryptedKey, "wrong".toCharArray());
            fail("wrong password accepted");
        } catch (InvalidLicenseException e) {
            assertEquals("Illegal privateKey data format or Illegal password", e.getMessage());
        }
    }
}
