package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.bouncycastle.asn1.ASN1Integer;
import org.junit.Test;

/**
 * The licensed HTTP protocol refuses a missing or bad licence before anything is sent.
 */
public class HttpTimeStampProtocolTest {

    /**
     * Port 1 on loopback. The constructor must refuse before connecting, so nothing needs to
     * listen there.
     */
    private static final String URL = "http://127.0.0.1:1/tsa";
    private static final char[] PASSWORD = "secret".toCharArray();

    @Test
    public void refusesBadLicence() throws Exception {
        try {
            // A null licence gives NullPointerException. Empty and malformed ones give
            // TimeStampException.
            new HttpTimeStampProtocol(URL, null, PASSWORD);
            fail("null licence accepted");
        } catch (NullPointerException e) {
            assertEquals("license is null", e.getMessage());
        }
        assertRefused(new byte[0], "license length is 0");
        // not PKCS#12: a DER INTEGER where the PFX SEQUENCE belongs
        assertRefused(new ASN1Integer(3).getEncoded(), "License format is different");
    }

    private static void assertRefused(byte[] licence, String message) {
        try {
            new HttpTimeStampProtocol(URL, licence, PASSWORD);
            fail("licence accepted");
        } catch (TimeStampException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
