package dortalia.astdts.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.cert.TspReplyException;

import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponse;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.ConnectException;

import standin.tsa.StandInTsa;

/**
 * The TCP clients (RFC 3161 socket framing, port 318) against the stand-in TSA on 127.0.0.1:318.
 * All tests that use port 318 are in this one class, so they never run at the same time.
 */
public class TcpTimestampClientTest {

    private static StandInTsa tsa;

    @BeforeClass
    public static void startTsa() throws Exception {
        // Binds port 318 as well; no other test class may hold it while this runs.
        tsa = StandInTsa.start(0, StandInTsa.TSP_PORT);
    }

    @AfterClass
    public static void stopTsa() {
        tsa.stop();
    }

    /** The answer to the request as Bouncy Castle sees it: granted, same imprint and nonce, signed by the TSA. */
    private static void assertAnswers(TimeStampRequest request, byte[] answer) throws Exception {
        TimeStampResponse response = new TimeStampResponse(answer);
        // Checks status, imprint and nonce against the request.
        response.validate(request);
        response.getTimeStampToken().validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsa.getTsaCertificate()));
    }

    @Test
    public void timestampClient2ReturnsTheResponseToTheRequest() throws Exception {
        // Only the request builder is borrowed; it needs no running TSA.
        TimeStampRequest request = TimestampClientTest.request();
        assertAnswers(request, new TimestampClient2("127.0.0.1", 5).send(request.getEncoded()));
    }

    @Test
    public void replyFrameOtherThanFinalGivesUnexpectedReply() throws Exception {
        try {
            // the stand-in cannot read this request and answers with the error flag 0x06
            new TimestampClient2("127.0.0.1", 5).send(new byte[] {1, 2, 3});
            fail();
        } catch (LicenseLoadException e) {
            // The exact class is required, not a subclass.
            assertEquals(LicenseLoadException.class, e.getClass());
            assertEquals("UnexpectedReply", e.getMessage());
            // The cause keeps the reply code of the frame, 6 here.
            assertEquals(6, ((TspReplyException) e.getCause()).replyCode);
        }
    }

    @Test
    public void pollingClientReturnsTheResponseToTheRequest() throws Exception {
        TimeStampRequest request = TimestampClientTest.request();
        assertAnswers(request, new PollingTimestampClient("127.0.0.1", 5).send(request.getEncoded()));
    }

    @Test
    public void nothingListeningGivesConnectionError() throws Exception {
        byte[] request = TimestampClientTest.request().getEncoded();
        // Stops the TSA so nothing listens on 318; finally starts it again, since test order isn't
        // fixed.
        tsa.stop();
        try {
            Connection[] clients = {new TimestampClient2("127.0.0.1", 5), new PollingTimestampClient("127.0.0.1", 5)};
            for (Connection client : clients) {
                try {
                    client.send(request);
                    fail();
                } catch (LicenseLoadException e) {
                    assertSame(LicenseLoadException.class, e.getClass());
                    assertTrue(e.getCause() instanceof ConnectException);
                    // The exception's message is copied from the connection failure.
                    assertEquals(e.getCause().getMessage(), e.getMessage());
                }
            }
        } finally {
            tsa = StandInTsa.start(0, StandInTsa.TSP_PORT);
        }
    }
}
