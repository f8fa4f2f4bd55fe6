/*
 * Checks that TimeStampGenerator.createGenerator and ServerConnection refuse a null, non-PKCS#12
 * or empty licence with fixed messages. It also checks that the TimeStampGenerator constructor
 * refuses a ByteTransform that is not one of the licensed protocols by throwing
 * IllegalArgumentException.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.bouncycastle.asn1.ASN1Integer;
import org.junit.Test;

/**
 * The PDF stamper starts only behind the licence: createGenerator refuses a
 * missing or bad licence before anything is sent, and the generator takes no
 * protocol but the licensed ones.
 */
public class TimeStampGeneratorTest {

    private static final char[] PASSWORD = "secret".toCharArray();

    @Test
    public void createGeneratorRefusesBadLicence() throws Exception {
        try {
            // A null licence is refused with NullPointerException and the message "license is
            // null".
            TimeStampGenerator.createGenerator(null, PASSWORD, new UtcOffsetZone(), Collections.EMPTY_LIST, null);
            fail("null licence accepted");
        } catch (NullPointerException e) {
            assertEquals("license is null", e.getMessage());
        }
        try {
            // A DER INTEGER is not a PKCS#12 licence, so the format check refuses it.
            TimeStampGenerator.createGenerator(new ASN1Integer(3).getEncoded(), PASSWORD, new UtcOffsetZone(),
                Collections.EMPTY_LIST, null);
            fail("licence accepted");
        } catch (TimeStampException e) {
            assertEquals("License format is different", e.getMessage());
        }
        try {
            // An empty array fails the length check first.
            new ServerConnection("http://127.0.0.1:1/tsa", new byte[0], PASSWORD);
            fail("empty licence accepted");
        } catch (TimeStampException e) {
            assertEquals("license length is 0", e.getMessage());
        }
    }

    @Test
    public void generatorRefusesUnlicensedProtocol() {
        // An anonymous ByteTransform that returns the request unchanged; the constructor refuses
        // it by its type, before any request is made.
        ByteTransform unlicensed = new ByteTransform() {
            public byte[] digest(byte[] request) {
                return request;
            }
        };
        try {
            new TimeStampGenerator(unlicensed);
            fail("unlicensed protocol accepted");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("unsupported time-stamp protocol: "));
        }
    }
}
