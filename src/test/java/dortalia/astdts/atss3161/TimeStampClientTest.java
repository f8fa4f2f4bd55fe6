package dortalia.astdts.atss3161;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import dortalia.astdts.protocol.TimestampClient;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.tsa.StandInTsa;

/**
 * Requests built by TimeStampRequestGenerator, sent by TimeStampClient to the stand-in TSA, and the checks
 * TimeStampClient makes on the answer.
 */
public class TimeStampClientTest {

    /**
     * A fixed nonce, so answers made in advance match or differ from the request only where a test
     * wants them to.
     */
    private static final BigInteger NONCE = new BigInteger("1234567890abcdef", 16);

    private static StandInTsa tsa;
    /** A loopback server that answers every request with {@link #answer}. */
    private static HttpServer replay;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    private static volatile byte[] answer;

    @BeforeClass
    public static void start() throws Exception {
        tsa = StandInTsa.start(0, -1);
        replay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The request body is read and ignored; each reply is whatever answer holds at that
        // moment.
        replay.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        replay.start();
    }

    @AfterClass
    public static void stop() {
        replay.stop(0);
        tsa.stop();
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and tags them with the SHA-256 OID, so equal strings
     * give equal imprints.
     */
    static MessageImprint sha256(String data) throws Exception {
        return new MessageImprint(ObjectIdentifier.SHA256_OID,
            MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8")));
    }

    @Test
    public void generatorBuildsRequestWithNonceAndPolicy() throws Exception {
        TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
        generator.setMessageImprint(sha256("request"));
        generator.setPolicy(new Oid("1.2.3.4.5"));
        generator.setCertReq(false);
        // Parsed back with Bouncy Castle, so the encoding is checked by a reader independent of
        // the generator.
        org.bouncycastle.tsp.TimeStampRequest read =
            new org.bouncycastle.tsp.TimeStampRequest(generator.build().encode());

        // This OID is id-sha256, matching the SHA256_OID set in the helper.
        assertEquals("2.16.840.1.101.3.4.2.1", read.getMessageImprintAlgOID().getId());
        assertArrayEquals(sha256("request").getHashedMessage(), read.getMessageImprintDigest());
        assertEquals("1.2.3.4.5", read.getReqPolicy().getId());
        assertTrue(!read.getCertReq());
        // a fresh generator sends a random nonce of 16 bytes, not 0
        assertTrue(read.getNonce().bitLength() > 64);
    }

    @Test
    public void requestTimestampReturnsTokenOfTheRequest() throws Exception {
        TimeStampRequest request = new TimeStampRequest(sha256("token"), new Oid(StandInTsa.POLICY), NONCE, false);
        TimeStampToken token = new TimeStampClient(tsa.getUrl()).requestTimestamp(request);

        TSTInfo info = token.getTstInfo();
        assertEquals(sha256("token"), info.getMessageImprint());
        assertEquals(NONCE, info.getNonce());
        assertEquals(new Oid(StandInTsa.POLICY), info.getPolicy());
        assertEquals(1, info.getAccuracy().getSeconds());
        assertNotNull(info.getGenTime().toDate());
    }

    @Test
    public void answerThatBreaksACheckIsRefused() throws Exception {
        // The handler is bound to "/", so the /tsa path is accepted like any other.
        TimeStampClient client = new TimeStampClient("http://127.0.0.1:" + replay.getAddress().getPort() + "/tsa");
        TimeStampRequest request = new TimeStampRequest(sha256("mine"), null, NONCE, false);

        // rejection: the stand-in refuses an imprint of the wrong length as badDataFormat
        answer = answerTo(new TimeStampRequest(new MessageImprint(ObjectIdentifier.SHA256_OID, new byte[10]), null, NONCE, false));
        try {
            client.requestTimestamp(request);
            fail("rejection accepted");
        } catch (TimeStampStatusException e) {
            assertEquals(PkiStatusInfo.REJECTION, e.getStatusInfo().getStatus());
            assertEquals(PkiStatusInfo.FAILURE_BAD_DATA_FORMAT, e.getStatusInfo().getFailInfo());
        }

        // A valid answer for another imprint; the client compares the token's imprint with the one
        // it sent and reports the one it received.
        answer = answerTo(new TimeStampRequest(sha256("other"), null, NONCE, false));
        try {
            client.requestTimestamp(request);
            fail("other imprint accepted");
        } catch (TimeStampImprintMismatchException e) {
            assertEquals(sha256("other"), e.getActualImprint());
        }

        // Same imprint, nonce one higher; the exception's upper bound carries the nonce of the
        // answer.
        answer = answerTo(new TimeStampRequest(sha256("mine"), null, NONCE.add(BigInteger.ONE), false));
        try {
            client.requestTimestamp(request);
            fail("other nonce accepted");
        } catch (ValueRangeException e) {
            assertEquals(NONCE.add(BigInteger.ONE), e.getUpperBound());
        }

        // This answer was made with certReq true and so holds the TSA certificate, while the
        // request sent says false.
        answer = answerTo(new TimeStampRequest(sha256("mine"), null, NONCE, true));
        try {
            client.requestTimestamp(request);
            fail("certificate accepted though not asked for");
        } catch (TimeStampCertificateException e) {
            assertEquals("CertReq is False though SignerCertificate isn't null", e.getMessage());
        }

        answer = answerTo(request);
        try {
            client.requestTimestamp(new TimeStampRequest(sha256("mine"), new Oid("1.2.3.4.5"), NONCE, false));
            fail("other policy accepted");
        } catch (AlgorithmMismatchException e) {
            assertEquals(new Oid(StandInTsa.POLICY), e.getActual());
        }
    }

    /**
     * The protocol-layer client returns the raw response bytes without any checks, which is what
     * the replay server needs to store.
     */
    private static byte[] answerTo(TimeStampRequest request) throws Exception {
        return new TimestampClient(tsa.getUrl()).send(request.encode());
    }

    @Test
    public void setNameRefusesEmptyOrNonHttpLocation() {
        TimeStampClient client = new TimeStampClient(tsa.getUrl());
        // Each pair holds a location and the message expected when it is refused.
        String[][] refused = {{"", "accessLocation length is 0"}, {"ftp://127.0.0.1/tsa", "unsupported protocol: ftp"}};
        for (String[] location : refused) {
            try {
                client.setName(location[0]);
                fail(location[0] + " accepted");
            } catch (IllegalArgumentException e) {
                assertEquals(location[1], e.getMessage());
            }
        }
        // After both refusals the client still holds its first location, so a refused setName
        // leaves the name unchanged.
        assertEquals(tsa.getUrl(), client.getName());
    }
}
