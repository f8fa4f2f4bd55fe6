/*
 * Stamps one PDF once through StandInTsa. The TSA's CA certificate goes into a folder, and two
 * CRLs go into folders of their own: one with its next update a day ahead and one a day past. The
 * same two CRLs are served by an HTTP server and an in-memory LDAP directory, both on the loopback
 * address. Each test resets TSSPdfTSTValidator's static state through the init helpers and calls
 * TSSPdfTSTValidator.init with a CRL option and source. The tests then compare the codes from
 * validatorFile and validatorByte. start creates the servers and files once for the class, and
 * stop shuts the servers down.
 */
package dortalia.astdts.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;

import dortalia.astdts.apl3161.ats.ampdflib.reader.PdfDocumentParserTest;
import standin.tsa.StandInTsa;

/**
 * TSSPdfTSTValidator's result codes on PDFs stamped behind the licence check, with the CRL of the
 * TSA's CA from a directory, over HTTP and over LDAP. An expired CRL leaves the
 * revocation status undetermined: 401.
 */
public class TSSPdfTSTValidatorTest {

    /**
     * Used both as the attribute stored on the LDAP entries and as the attribute named in the LDAP
     * URLs, so the two must match.
     */
    private static final String ATTRIBUTE = "certificateRevocationList;binary";

    /**
     * A class rule, so the folders created in start stay until every test has run.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static StandInTsa tsa;
    private static HttpServer http;
    private static InMemoryDirectoryServer ldap;
    private static byte[] stamped;
    private static File caDir;
    private static File goodCrlDir;
    private static File expiredCrlDir;

    @BeforeClass
    public static void start() throws Exception {
        tsa = StandInTsa.start(0, -1);
        stamped = PdfTimeStampValidatorTest.stamp(tsa, PdfDocumentParserTest.classicPdf(), "", 23, 540, "JST");
        caDir = folder.newFolder();
        Files.write(new File(caDir, "ca.cer").toPath(), tsa.getCaCertificate().getEncoded());
        // A positive DAY gives a CRL whose next update is a day ahead, while -DAY puts it a day in
        // the past, which makes it expired.
        byte[] good = TimeStampTokenValidatorTest.crl(tsa, null, TimeStampTokenValidatorTest.DAY).getEncoded();
        byte[] expired = TimeStampTokenValidatorTest.crl(tsa, null, -TimeStampTokenValidatorTest.DAY).getEncoded();
        goodCrlDir = folder.newFolder();
        Files.write(new File(goodCrlDir, "ca.crl").toPath(), good);
        expiredCrlDir = folder.newFolder();
        Files.write(new File(expiredCrlDir, "ca.crl").toPath(), expired);

        // Port 0 lets the system pick a free port; codesWithCrlsOverHttp reads it back with
        // getAddress().getPort().
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/crl/", exchange -> {
            // Any path under /crl/ that does not end in /good.crl gets the expired CRL.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/good.crl") ? good : expired;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();

        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=test");
        // With no schema, the directory accepts the device entries with the
        // certificateRevocationList;binary attribute without schema checks.
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        ldap = new InMemoryDirectoryServer(config);
        // The base entry o=test must be added before the entries beneath it.
        ldap.add(new Entry("o=test", new Attribute("objectClass", "organization"), new Attribute("o", "test")));
        ldap.add(new Entry("cn=good,o=test", new Attribute("objectClass", "device"), new Attribute("cn", "good"),
            new Attribute(ATTRIBUTE, good)));
        ldap.add(new Entry("cn=expired,o=test", new Attribute("objectClass", "device"), new Attribute("cn", "expired"),
            new Attribute(ATTRIBUTE, expired)));
        ldap.startListening();
    }

    @AfterClass
    public static void stop() {
        tsa.stop();
        http.stop(0);
        // true closes any open client connections as the directory stops.
        ldap.shutDown(true);
    }

    @Test
    public void codesWithCrlsFromADirectory() throws Exception {
        // CRL_LOCAL_PATH reads the CRL from a folder; the good CRL lets the stamped file pass.
        init(CertVerifyConst.CRL_LOCAL_PATH, goodCrlDir.getPath());
        File file = folder.newFile();
        Files.write(file.toPath(), stamped);
        assertEquals(CertVerifyValidatorCode.SUCCESS_CODE, TSSPdfTSTValidator.validatorFile(file.getPath()));
        assertEquals(CertVerifyValidatorCode.NOT_PDF_FILE,
            TSSPdfTSTValidator.validatorByte("GIF89a not a PDF".getBytes("ISO-8859-1")));
        assertEquals(CertVerifyValidatorCode.NO_PDF_TIMESTAMP,
            TSSPdfTSTValidator.validatorByte(PdfDocumentParserTest.classicPdf()));
        assertEquals(CertVerifyValidatorCode.UPDATED_PDF_FILE,
            TSSPdfTSTValidator.validatorByte(PdfTimeStampValidatorTest.appendUpdate(stamped)));
        // With wrong passwords the encrypted file cannot be opened, which gives its own code.
        assertEquals(CertVerifyValidatorCode.WRONG_PASSWORD,
            TSSPdfTSTValidator.validatorByte(PdfDocumentParserTest.resource("rc4-128.pdf"), "wrong", "nobody"));
        assertEquals(CertVerifyValidatorCode.IMPAIR_PDF_FILE,
            TSSPdfTSTValidator.validatorByte(PdfTimeStampValidatorTest.changeByte(stamped)));

        init(CertVerifyConst.CRL_LOCAL_PATH, expiredCrlDir.getPath());
        // The same file with only the expired CRL available gives WRONG_CRL_LIST, not success.
        assertEquals(CertVerifyValidatorCode.WRONG_CRL_LIST, TSSPdfTSTValidator.validatorByte(stamped));
    }

    @Test
    public void codesWithCrlsOverHttp() throws Exception {
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/crl/";
        init(CertVerifyConst.CRL_REMOTE_HTTP, base + "good.crl");
        assertEquals(CertVerifyValidatorCode.SUCCESS_CODE, TSSPdfTSTValidator.validatorByte(stamped));
        init(CertVerifyConst.CRL_REMOTE_HTTP, base + "expired.crl");
        assertEquals(CertVerifyValidatorCode.WRONG_CRL_LIST, TSSPdfTSTValidator.validatorByte(stamped));
    }

    @Test
    public void codesWithCrlsOverLdap() throws Exception {
        String base = "ldap://127.0.0.1:" + ldap.getListenPort() + "/";
        // The LDAP URL has the form base/dn?attribute, naming the entry and the attribute that
        // holds the CRL.
        init(CertVerifyConst.CRL_REMOTE_LDAP, base + "cn=good,o=test?" + ATTRIBUTE);
        assertEquals(CertVerifyValidatorCode.SUCCESS_CODE, TSSPdfTSTValidator.validatorByte(stamped));
        init(CertVerifyConst.CRL_REMOTE_LDAP, base + "cn=expired,o=test?" + ATTRIBUTE);
        assertEquals(CertVerifyValidatorCode.WRONG_CRL_LIST, TSSPdfTSTValidator.validatorByte(stamped));
    }

    @Test
    public void noCrlOptionStillChecksTheChainAndOnePasswordIsEnough() throws Exception {
        // With no CRL option and no source, the chain to the CA in caDir is still checked and the
        // file passes.
        init(CertVerifyConst.NONE, null);
        assertEquals(CertVerifyValidatorCode.SUCCESS_CODE, TSSPdfTSTValidator.validatorByte(stamped));
        // The user password alone opens the encrypted file, so the result is NO_PDF_TIMESTAMP
        // rather than WRONG_PASSWORD.
        assertEquals(CertVerifyValidatorCode.NO_PDF_TIMESTAMP,
            TSSPdfTSTValidator.validatorByte(PdfDocumentParserTest.resource("rc4-128.pdf"), "user", null));
        // An empty CA folder leaves no trust anchor, and the failure comes as an exception, not a
        // result code.
        init(folder.newFolder(), CertVerifyConst.NONE, null);
        try {
            TSSPdfTSTValidator.validatorByte(stamped);
            fail("a TSA certificate with no trusted CA was accepted");
        } catch (PdfStructureException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Could not locate certificate"));
        }
    }

    private static void init(int crlOption, String crlSource) throws Exception {
        init(caDir, crlOption, crlSource);
    }

    /** init runs once per JVM; each case here starts it afresh. */
    private static void init(File caDir, int crlOption, String crlSource) throws Exception {
        Field initialized = TSSPdfTSTValidator.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The field is static, so setBoolean takes null as its target object.
        initialized.setBoolean(null, false);
        TSSPdfTSTValidator.init(caDir.getPath(), crlOption, crlSource);
    }
}
