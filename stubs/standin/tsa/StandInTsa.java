/*
 * Stand-in for a real RFC 3161 time-stamp authority (TSA), which cannot be had here. It serves the tests and the
 * README's example only: it makes its keys and certificates at start and listens on 127.0.0.1 only.
 */
package standin.tsa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.cmp.PKIFailureInfo;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * A time-stamp authority on 127.0.0.1, built on Bouncy Castle's TSP classes.
 * <p>
 * HTTP: a POST to any path whose Content-Type is {@code application/timestamp-query} (the body is a DER
 * TimeStampReq) or {@code application/x-timestamp-query-with-signeddata} (the body is a CMS SignedData whose
 * content is the TimeStampReq; a signer whose certificate is included must verify) gets {@code 200} and the
 * TimeStampResp. A body it cannot read gets {@code 400}, another Content-Type {@code 415}; both with the decimal
 * PKIFailureInfo badDataFormat as body.
 * <p>
 * TCP (RFC 3161 socket framing): a frame {@code [length][0x00][TimeStampReq]} gets {@code [length][0x05][TimeStampResp]};
 * anything else {@code [length][0x06][message]}. After a reply the connection waits one second for another frame,
 * then closes.
 * <p>
 * At start it makes a root CA (key and self-signed certificate) and a TSA certificate issued by it, with the
 * critical extended key usage timeStamping. Tokens are signed SHA256withRSA, name the signer by issuer and serial
 * number, carry an ESS SigningCertificate (v1, SHA-1), the policy of the request or else {@link #POLICY}, and the
 * TSA certificate only when the request asks for it.
 * <pre>
 * StandInTsa tsa = StandInTsa.start(0, -1);  // any free HTTP port, no TCP listener
 * new TimestampClient(tsa.getUrl()).send(timeStampReq);
 * tsa.stop();
 * </pre>
 */
public class StandInTsa {

    /** The RFC 3161 TCP port, the one the TCP clients use. */
    public static final int TSP_PORT = 318;

    /** The policy of tokens whose request names none. */
    public static final String POLICY = "1.2.3.4.1";

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int NEXT_FRAME_MILLIS = 1000;

    private final SecureRandom random = new SecureRandom();
    private final KeyPair caKeys;
    private final X509Certificate caCertificate;
    private final X509Certificate tsaCertificate;
    private final TimeStampResponseGenerator responses;
    private HttpServer http;
    private ServerSocket tcp;
    private Thread acceptor;

    private StandInTsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        caKeys = generator.generateKeyPair();
        KeyPair tsaKeys = generator.generateKeyPair();
        X500Name caName = new X500Name("CN=Stand-in TSA Root CA,O=Stand-in");
        caCertificate = certificate(caName, caKeys.getPublic(), caName, true);
        tsaCertificate = certificate(new X500Name("CN=Stand-in TSA,O=Stand-in"), tsaKeys.getPublic(), caName, false);

        DigestCalculatorProvider digests = new JcaDigestCalculatorProviderBuilder().build();
        // the signature algorithm stays sha256WithRSAEncryption instead of Bouncy Castle's default rsaEncryption,
        // and the signed attributes are those of RFC 3161 and RFC 2634 only (no CMS algorithm protection)
        TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
            new JcaSignerInfoGeneratorBuilder(digests, algorithm -> algorithm)
                .setSignedAttributeGenerator(parameters -> new DefaultSignedAttributeTableGenerator()
                    .getAttributes(parameters).remove(CMSAttributes.cmsAlgorithmProtect))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(tsaKeys.getPrivate()), tsaCertificate),
            digests.get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)), new ASN1ObjectIdentifier(POLICY));
        tokens.addCertificates(new JcaCertStore(Collections.singletonList(tsaCertificate)));
        tokens.setAccuracySeconds(1);
        responses = new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED);
    }

    /**
     * Makes the keys and certificates and starts listening on 127.0.0.1.
     * @param httpPort the HTTP port, 0 for any free one
     * @param tcpPort the TCP port ({@link #TSP_PORT} for the TCP clients), 0 for any free one, negative for none
     * @return the running stand-in
     * @throws Exception if a key, certificate or listener cannot be made
     */
    public static StandInTsa start(int httpPort, int tcpPort) throws Exception {
        StandInTsa tsa = new StandInTsa();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        tsa.http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        tsa.http.createContext("/", tsa::handle);
        tsa.http.start();
        if (tcpPort >= 0) {
            tsa.tcp = new ServerSocket();
            tsa.tcp.setReuseAddress(true);
            tsa.tcp.bind(new InetSocketAddress(loopback, tcpPort));
            tsa.acceptor = daemon(tsa::serveTcp);
        }
        return tsa;
    }

    /** @return the HTTP URL, {@code http://127.0.0.1:PORT/tsa} (any path works) */
    public String getUrl() {
        return "http://127.0.0.1:" + getHttpPort() + "/tsa";
    }

    /** @return the HTTP port */
    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    /** @return the TCP port, or -1 if there is no TCP listener */
    public int getTcpPort() {
        return tcp == null ? -1 : tcp.getLocalPort();
    }

    /** @return the certificate that signs the tokens, issued by {@link #getCaCertificate()} */
    public X509Certificate getTsaCertificate() {
        return tsaCertificate;
    }

    /** @return the self-signed root CA certificate */
    public X509Certificate getCaCertificate() {
        return caCertificate;
    }

    /** @return the root CA's private key, for CRLs and further certificates */
    public PrivateKey getCaPrivateKey() {
        return caKeys.getPrivate();
    }

    /** Stops listening. */
    public void stop() {
        http.stop(0);
        try {
            if (tcp != null) {
                tcp.close();
                // the port listens until the thread blocked in accept() has left it
                acceptor.join();
            }
        } catch (IOException | InterruptedException e) {
            // already closed
        }
    }

    /**
     * Starts the stand-in and prints its URL.
     * @param args the HTTP port (default 8080) and the TCP port (default 318)
     * @throws Exception if it cannot start
     */
    public static void main(String[] args) throws Exception {
        StandInTsa tsa = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
            args.length > 1 ? Integer.parseInt(args[1]) : TSP_PORT);
        System.out.println(tsa.getUrl());
        System.out.println("tcp 127.0.0.1:" + tsa.getTcpPort());
        Thread.currentThread().join();
    }

    private X509Certificate certificate(X500Name subject, PublicKey key, X500Name issuer, boolean ca) throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, new BigInteger(64, random),
            new Date(now - DAY), new Date(now + 3650 * DAY), subject, key);
        if (ca) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        } else {
            builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
            builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        }
        return new JcaX509CertificateConverter().getCertificate(
            builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())));
    }

    private synchronized byte[] answer(byte[] request) throws Exception {
        return responses.generate(new TimeStampRequest(request), new BigInteger(64, random), new Date()).getEncoded();
    }

    private static byte[] signedContent(byte[] body) throws Exception {
        CMSSignedData signed = new CMSSignedData(body);
        for (SignerInformation signer : signed.getSignerInfos().getSigners()) {
            for (Object certificate : signed.getCertificates().getMatches(signer.getSID())) {
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build((X509CertificateHolder) certificate))) {
                    throw new CMSException("request signature does not verify");
                }
            }
        }
        return (byte[]) signed.getSignedContent().getContent();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).split(";")[0].trim();
        int status = 200;
        byte[] reply;
        try {
            if (type.equalsIgnoreCase("application/timestamp-query")) {
                reply = answer(body);
            } else if (type.equalsIgnoreCase("application/x-timestamp-query-with-signeddata")) {
                reply = answer(signedContent(body));
            } else {
                status = 415;
                reply = Integer.toString(PKIFailureInfo.badDataFormat).getBytes(StandardCharsets.US_ASCII);
            }
        } catch (Exception e) {
            status = 400;
            reply = Integer.toString(PKIFailureInfo.badDataFormat).getBytes(StandardCharsets.US_ASCII);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/timestamp-reply" : "text/plain");
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private void serveTcp() {
        try {
            while (true) {
                Socket socket = tcp.accept();
                daemon(() -> converse(socket));
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private void converse(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            for (int length = in.readInt(); length > 0; length = in.readInt()) {
                byte[] frame = new byte[length];
                in.readFully(frame);
                byte flag = 0x05;
                byte[] reply;
                try {
                    if (frame[0] != 0x00) throw new IOException("unsupported message flag " + frame[0]);
                    reply = answer(Arrays.copyOfRange(frame, 1, length));
                } catch (Exception e) {
                    flag = 0x06;
                    reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
                }
                out.writeInt(reply.length + 1);
                out.writeByte(flag);
                out.write(reply);
                out.flush();
                s.setSoTimeout(NEXT_FRAME_MILLIS);
            }
        } catch (IOException e) {
            // the client closed, or sent no further frame in time
        }
    }

    private static Thread daemon(Runnable task) {
        Thread thread = new Thread(task, "stand-in TSA");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
