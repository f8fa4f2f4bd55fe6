/*
 * Checks that LicensedTimestampClient refuses send with IllegalStateException while no licence is
 * loaded. A loadLicense call that fails, here on a DER sequence holding only INTEGER 2, must leave
 * the client refusing in the same way.
 */
package dortalia.astdts.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.junit.Test;

public class LicensedTimestampClientTest {

    @Test
    public void sendRefusesWithoutLoadedLicence() throws Exception {
        LicensedTimestampClient client = new LicensedTimestampClient("http://127.0.0.1:1/");
        byte[] request = new DERSequence(new ASN1Integer(1)).getEncoded();
        assertSendRefused(client, request);

        try {
            client.loadLicense(new DERSequence(new ASN1Integer(2)).getEncoded(), "secret".toCharArray());
            fail();
        } catch (LicenseException e) {
            assertEquals("wrong version for PFX PDU", e.getMessage());
        }
        assertSendRefused(client, request);
    }

    /**
     * Both the fresh client and the client after the failed load must give this same message.
     */
    private static void assertSendRefused(LicensedTimestampClient client, byte[] request) throws Exception {
        try {
            client.send(request);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("license is not set yet", e.getMessage());
        }
    }
}
