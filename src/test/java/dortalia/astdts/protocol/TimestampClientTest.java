/*
 * Tests the HTTP time-stamp clients, RetryingConnection and EntityFactory against a StandInTsa
 * started once per class on a free port. request() builds a Bouncy Castle TimeStampReq over the
 * SHA-256 of "data", and the TCP tests reuse it too. assertAnswers parses a raw reply, matches it
 * to its request and verifies the token signature with the TSA certificate. The error tests send
 * DER that is no TimeStampReq and check which exception the client turns the HTTP reply into.
 */
package dortalia.astdts.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import dortalia.astdts.protocol.transport.EntityFactory;
import dortalia.astdts.protocol.transport.Response;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.cmp.PKIFailureInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Date;

import standin.tsa.StandInTsa;

public class TimestampClientTest {

    private static StandInTsa tsa;

    @BeforeClass
    public static void startTsa() throws Exception {
        tsa = StandInTsa.start(0, -1);
    }

    @AfterClass
    public static void stopTsa() {
        tsa.stop();
    }

    /**
     * setCertReq(true) asks the TSA to put its certificate in the token. The nonce comes from
     * System.nanoTime(), and assertAnswers requires the reply to echo it.
     */
    static TimeStampRequest request() throws Exception {
        TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
        generator.setCertReq(true);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("data".getBytes("UTF-8"));
        return generator.generate(TSPAlgorithms.SHA256, digest, BigInteger.valueOf(System.nanoTime()));
    }

    /** The answer to the request as Bouncy Castle sees it: granted, same imprint and nonce, signed by the TSA. */
    static void assertAnswers(TimeStampRequest request, byte[] answer) throws Exception {
        TimeStampResponse response = new TimeStampResponse(answer);
        response.validate(request);
        response.getTimeStampToken().validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsa.getTsaCertificate()));
    }

    @Test
    public void sendReturnsTheResponseToTheRequest() throws Exception {
        TimeStampRequest request = request();
        assertAnswers(request, new TimestampClient(tsa.getUrl()).send(request.getEncoded()));
    }

    @Test
    public void statusOtherThan200GivesHttpStatusException() throws Exception {
        try {
            // A bare DER INTEGER is no TimeStampReq, so the TSA answers 400. The client reports
            // that as HttpStatusException with the status text in its message.
            new TimestampClient(tsa.getUrl()).send(new ASN1Integer(1).getEncoded());
            fail();
        } catch (HttpStatusException e) {
            assertEquals(400, e.getStatusCode());
            assertEquals("HTTP Status 400 - Bad Request", e.getMessage());
        }
    }

    @Test
    public void decimalErrorBodyGivesResponseCodeException() throws Exception {
        // The requester identity is made for this test only: an RSA key pair, its private key as
        // PKCS#8 PEM encrypted with AES-256-CBC under the password, and a self-signed certificate.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        char[] password = "key password".toCharArray();
        X500Name name = new X500Name("CN=Test Requester");
        SignedTimestampClient client = new SignedTimestampClient(tsa.getUrl());
        // loadPrivateKey gets the encrypted PEM content bytes together with the password that
        // decrypts them.
        client.loadPrivateKey(new JcaPKCS8Generator(keys.getPrivate(), new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC)
            .setProvider(new BouncyCastleProvider()).setPassword(password).build()).generate().getContent(), password);
        // Self-signed: issuer and subject are the same name, and it is signed with its own private
        // key. It is valid from one minute before now to one hour after, so it is already valid
        // when used.
        client.setCertificate(new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
            BigInteger.ONE, new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000),
            name, keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()))));
        try {
            // signed content that is no TimeStampReq: the TSA answers 400 with its error code as the body
            client.send(new ASN1Integer(1).getEncoded());
            fail();
        } catch (ResponseCodeException e) {
            assertEquals(400, e.getStatusCode());
            // The body is read as a decimal number, which must equal the
            // PKIFailureInfo.badDataFormat constant.
            assertEquals(PKIFailureInfo.badDataFormat, e.getSubCode());
        }
    }

    @Test
    public void retryingConnectionRetriesUntilSuccessAndStopsOnRetryableException() throws Exception {
        // A one-element array, because the anonymous subclasses cannot assign a captured local;
        // they count their calls through it.
        final int[] calls = new int[1];
        final TimestampClient client = new TimestampClient(tsa.getUrl());
        // Throws LicenseLoadException on calls 1 and 2 and forwards later calls to a real client,
        // so the result depends only on how many times send is called.
        Connection failingTwice = new TimestampClient(tsa.getUrl()) {
            public byte[] send(byte[] request) throws LicenseLoadException {
                if (++calls[0] <= 2) throw new LicenseLoadException("failure " + calls[0]);
                return client.send(request);
            }
        };
        TimeStampRequest request = request();
        // With 3 attempts, call 1 fails, call 2 fails and call 3 answers, so the counter ends at
        // 3.
        assertAnswers(request, new RetryingConnection(failingTwice, 3).send(request.getEncoded()));
        assertEquals(3, calls[0]);

        calls[0] = 0;
        try {
            // With 2 attempts both calls fail, and the exception from the last attempt ("failure
            // 2") is the one that comes out.
            new RetryingConnection(failingTwice, 2).send(request.getEncoded());
            fail();
        } catch (LicenseLoadException e) {
            assertEquals("failure 2", e.getMessage());
        }

        final RetryableException timeout = new RetryableException("timeout");
        calls[0] = 0;
        // A RetryableException must pass through at once as the same object, with send called
        // exactly once and no further attempts.
        Connection retryable = new TimestampClient(tsa.getUrl()) {
            public byte[] send(byte[] request) throws LicenseLoadException {
                calls[0]++;
                throw timeout;
            }
        };
        try {
            new RetryingConnection(retryable, 3).send(request.getEncoded());
            fail();
        } catch (RetryableException e) {
            assertSame(timeout, e);
        }
        assertEquals(1, calls[0]);
    }

    @Test
    public void entityFactoryGetsAFile() throws Exception {
        final byte[] file = tsa.getCaCertificate().getEncoded();
        // Port 0 on loopback picks a free port. The handler sends the DER with its exact length
        // and closes the exchange so the response is complete.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ca.crt", exchange -> {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        });
        server.start();
        try {
            // The URL uses the port that was actually bound, and the body must come back byte for
            // byte.
            Response response = EntityFactory.getInstance()
                .createTransaction("http://127.0.0.1:" + server.getAddress().getPort() + "/ca.crt").get();
            assertEquals(200, response.getStatusCode());
            assertArrayEquals(file, response.getBody());
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
        }
    }
}
