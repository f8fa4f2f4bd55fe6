package dortalia.astdts.atss3161;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dortalia.astdts.protocol.NtlmUserCredentials;
import dortalia.astdts.protocol.TimestampClient;

import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.tsa.StandInTsa;

public class ProxyTransportTest {

    /** A loopback proxy that asks for Basic credentials and forwards the requests that carry them. */
    static HttpServer proxy(final List<String> authorizations) throws Exception {
        // Port 0 lets the system pick a free port; the test reads it back with
        // getAddress().getPort().
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", (HttpExchange exchange) -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String authorization = exchange.getRequestHeaders().getFirst("Proxy-Authorization");
            // Null is recorded too, so the list shows both the unauthorised and the authorised
            // attempt in order.
            authorizations.add(authorization);
            // A request without credentials gets a 407 with a Basic challenge and no body (length
            // -1), which makes the client retry with credentials.
            if (authorization == null) {
                exchange.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"proxy\"");
                exchange.sendResponseHeaders(407, -1);
                exchange.close();
                return;
            }
            // A request sent to a proxy carries the full target URL, so the request URI is
            // absolute and toURL works; NO_PROXY keeps the forwarded call from going through any
            // system proxy.
            HttpURLConnection target = (HttpURLConnection) exchange.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
            target.setRequestMethod(exchange.getRequestMethod());
            // Only the method, Content-Type and body are forwarded; other headers are dropped.
            target.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            target.setDoOutput(true);
            try (OutputStream out = target.getOutputStream()) {
                out.write(body);
            }
            int status = target.getResponseCode();
            byte[] reply;
            // HttpURLConnection throws from getInputStream on error statuses, so those replies are
            // read from the error stream.
            try (InputStream in = status < 400 ? target.getInputStream() : target.getErrorStream()) {
                reply = in.readAllBytes();
            }
            // The target's status and body are passed back unchanged, so TSA errors reach the
            // client as they are.
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        proxy.start();
        return proxy;
    }

    @Test
    public void sendsThroughAProxyWithBasicCredentials() throws Exception {
        StandInTsa tsa = StandInTsa.start(0, -1);
        List<String> authorizations = new ArrayList<String>();
        HttpServer proxy = proxy(authorizations);
        try {
            ProxyServer server = new ProxyServer("127.0.0.1", proxy.getAddress().getPort());
            server.setCredentials(new ProxyCredentials("user", "secret"));
            TimestampClient client = new TimestampClient(tsa.getUrl());
            // toProtocol converts the proxy settings and credentials into the endpoint type the
            // protocol-layer client takes.
            client.setProxyEndpoint(server.toProtocol());

            // A SHA-1 imprint must be 20 bytes; zeros are enough since only the round trip is
            // under test.
            TimeStampRequest request = new TimeStampRequestGenerator()
                .generate(TSPAlgorithms.SHA1, new byte[20], BigInteger.TEN);
            TimeStampResponse response = new TimeStampResponse(client.send(request.getEncoded()));
            // validate(request) checks that the response answers this request before the token
            // signature is checked against the TSA certificate.
            response.validate(request);
            response.getTimeStampToken().validate(new JcaSimpleSignerInfoVerifierBuilder().build(tsa.getTsaCertificate()));

            String basic = "Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes("US-ASCII"));
            // Exactly two requests reached the proxy: one without credentials, then one with
            // user:secret in Base64.
            assertArrayEquals(new String[] { null, basic }, authorizations.toArray());
        } finally {
            proxy.stop(0);
            tsa.stop();
        }
    }

    @Test
    public void ntlmCredentialsReachTheProtocolLayerAsNtlm() {
        // Nothing listens on port 8080 here; only the conversion of credentials is checked.
        ProxyServer server = new ProxyServer("127.0.0.1", 8080);
        server.setCredentials(new TsaServerInfo("user", "secret", "host", "DOMAIN"));
        NtlmUserCredentials credentials = (NtlmUserCredentials) server.toProtocol().getCredentials();
        assertEquals("DOMAIN", credentials.getDomain());
        assertEquals("host", credentials.getHost());
    }
}
