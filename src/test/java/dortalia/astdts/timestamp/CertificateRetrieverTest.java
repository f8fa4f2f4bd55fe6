/*
 * Tests CRL lookup through CertificateRetriever.findChains against a local HTTP server and an
 * in-memory LDAP directory, both on free loopback ports and started once for the class. Two
 * self-signed CAs, A and B, have one CRL each. HTTP serves them at /crl/a.crl and /crl/b.crl and
 * answers 404 for any other path. LDAP holds CA A's CRL in cn=CA A and has a cn=CA B entry without
 * one. A retriever built with no arguments reads the certificate's CRL distribution point. One
 * built with a '|'-separated HTTP list or an LDAP URL uses those locations instead. Every failure
 * must come out as VerificationException.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

/** CertificateRetriever over HTTP and LDAP. */
public class CertificateRetrieverTest {

    /**
     * The CRL attribute with the binary option; it is used both to store CRL A and as the
     * attribute part of the LDAP URLs.
     */
    private static final String ATTRIBUTE = "certificateRevocationList;binary";

    private static HttpServer http;
    private static InMemoryDirectoryServer ldap;
    private static String httpBase;
    private static String ldapBase;
    private static KeyPair keysA;
    private static X509CRL crlA;
    private static X509CRL crlB;
    private static X509Certificate caA;

    @BeforeClass
    public static void startServers() throws Exception {
        // CA A's keys are kept because userWithCrlDp issues user certificates under CA A.
        keysA = CrlSourceTest.newKeyPair();
        KeyPair keysB = CrlSourceTest.newKeyPair();
        caA = CrlSourceTest.issue("CN=CA A, O=Example", "CN=CA A, O=Example", keysA, keysA);
        crlA = CrlSourceTest.newCrl(caA, keysA);
        crlB = CrlSourceTest.newCrl(CrlSourceTest.issue("CN=CA B", "CN=CA B", keysB, keysB), keysB);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] derA = crlA.getEncoded();
        byte[] derB = crlB.getEncoded();
        http.createContext("/crl/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only these two exact paths have a body. Any other path gets 404 with length -1,
            // which HttpServer sends with no body.
            byte[] body = path.equals("/crl/a.crl") ? derA : path.equals("/crl/b.crl") ? derB : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            // Closing the body stream ends the exchange, in the 404 case as well.
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        http.start();
        httpBase = "http://127.0.0.1:" + http.getAddress().getPort() + "/crl/";

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=test");
        // Schema checking is turned off, so the entries may carry attributes that their object
        // classes would not allow.
        config.setSchema(null);
        // A plain LDAP listener on loopback; port 0 picks a free port.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        ldap = new InMemoryDirectoryServer(config);
        ldap.add(new Entry("o=test", new Attribute("objectClass", "organization"), new Attribute("o", "test")));
        ldap.add(new Entry("cn=CA A,o=test", new Attribute("objectClass", "device"), new Attribute("cn", "CA A"),
                new Attribute(ATTRIBUTE, derA)));
        // No CRL attribute here, so an LDAP fetch of CA B's entry has nothing to return and must
        // fail.
        ldap.add(new Entry("cn=CA B,o=test", new Attribute("objectClass", "device"), new Attribute("cn", "CA B")));
        ldap.startListening();
        ldapBase = "ldap://127.0.0.1:" + ldap.getListenPort() + "/";
    }

    @AfterClass
    public static void stopServers() {
        http.stop(0);
        // true also closes any client connections that are still open.
        ldap.shutDown(true);
    }

    @Test
    public void fetchesTheCrlOfTheDistributionPointOverHttpAndLdap() throws Exception {
        String ldapUrl = ldapBase + "cn=CA A,o=test?" + ATTRIBUTE;
        // The same CRL A must come back whether the distribution point names an HTTP URL or an
        // LDAP URL.
        assertEquals(Arrays.asList(crlA), fetch(new CertificateRetriever(), userWithCrlDp(httpBase + "a.crl")));
        assertEquals(Arrays.asList(crlA), fetch(new CertificateRetriever(), userWithCrlDp(ldapUrl)));
        // distribution points are alternatives: only the first is fetched
        assertEquals(Arrays.asList(crlA), fetch(new CertificateRetriever(), userWithCrlDp(ldapUrl, httpBase + "b.crl")));
    }

    @Test
    public void fetchesEveryUrlOfAnExplicitList() throws Exception {
        // The user's own distribution point would give 404, so success here shows the explicit
        // locations replaced it.
        X509Certificate user = userWithCrlDp(httpBase + "missing.crl");
        // Both '|'-separated URLs are fetched, in order, giving A and then B.
        assertEquals(Arrays.asList(crlA, crlB),
                fetch(new CertificateRetriever(httpBase + "a.crl|" + httpBase + "b.crl", null), user));
        assertEquals(Arrays.asList(crlA),
                fetch(new CertificateRetriever(null, ldapBase + "cn=CA A,o=test?" + ATTRIBUTE), user));
        // a retriever made later keeps its own locations
        CertificateRetriever first = new CertificateRetriever(httpBase + "a.crl", null);
        new CertificateRetriever();
        assertEquals(Arrays.asList(crlA), fetch(first, user));
    }

    @Test
    public void failedFetchesGiveVerificationException() throws Exception {
        // A 404 must be reported with exactly this message.
        assertRefused(new CertificateRetriever(), userWithCrlDp(httpBase + "missing.crl"), "HTTP Status 404 - Not Found");
        // CA B's entry has no CRL attribute. The message is passed as null, so only the exception
        // type is checked.
        assertRefused(new CertificateRetriever(null, ldapBase + "cn=CA B,o=test?" + ATTRIBUTE),
                userWithCrlDp(), null);
        // No distribution point extension and no explicit locations, so there is nothing to fetch.
        assertRefused(new CertificateRetriever(), userWithCrlDp(), "certificate does not contain CRL DistributionPoints");
    }

    /**
     * Copies the result into an ArrayList so assertEquals compares both contents and order with
     * Arrays.asList.
     */
    private static ArrayList fetch(CertificateRetriever retriever, X509Certificate user) throws Exception {
        return new ArrayList(retriever.findChains(user));
    }

    private static void assertRefused(CertificateRetriever retriever, X509Certificate user, String message) {
        try {
            retriever.findChains(user);
            fail("no VerificationException");
        } catch (VerificationException e) {
            if (message != null) {
                assertEquals(message, e.getMessage());
            }
        }
    }

    /** A certificate of CA A whose CRL distribution point names the URLs (none: no extension). */
    private static X509Certificate userWithCrlDp(String... urls) throws Exception {
        // Serial 10 under CA A, with CA A's validity. It is signed with SHA256withECDSA and CA A's
        // private key, so CrlSourceTest.newKeyPair must give EC keys.
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caA, java.math.BigInteger.TEN,
                caA.getNotBefore(), caA.getNotAfter(), new X500Name("CN=User"), CrlSourceTest.newKeyPair().getPublic());
        if (urls.length > 0) {
            GeneralName[] names = new GeneralName[urls.length];
            for (int i = 0; i < urls.length; i++) {
                names[i] = new GeneralName(GeneralName.uniformResourceIdentifier, urls[i]);
            }
            // All URLs go into one non-critical distribution point as alternative full names.
            builder.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
                new DistributionPoint(new DistributionPointName(new GeneralNames(names)), null, null)}));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keysA.getPrivate())));
    }
}
