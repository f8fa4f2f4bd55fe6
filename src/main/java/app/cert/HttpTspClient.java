package app.cert;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * The <code>HttpTspClient</code> class is the client
 * protocol interface for a time stamping service using
 * the HTTP protocol.
 *
 */

public class HttpTspClient extends TspTransport {

    /**
     * Opened once in the constructor; exchange does not open a new connection.
     */
    private URLConnection connection;


    /**
     * Exchange transport protocol data with a time stamping server
     */
    public byte[] exchange(byte[] reqBytes, int timeout)
                    throws IOException, CertError {
        // The request must be fully written before the reply is read from the same connection.
        sendRequest(reqBytes, timeout);
        return parseResponse(reqBytes, receiveReply(timeout));
    }


    /**
     * Send the requst bytes as a time stamp request
     */
    private final void sendRequest(byte[] reqBytes, int timeout)
                        throws IOException, TspTimeoutException {

        // Closing the output stream ends the request body before the response is read.
        OutputStream out = connection.getOutputStream();
        out.write(reqBytes);
        out.flush();
        out.close();
    }


    /**
     * Receive the response bytes from the time stamp request
     */
    private final InputStream receiveReply(int timeout)
               throws IOException, TspTimeoutException, TspReplyException {

        int length = 0;
        // Getting the input stream waits for the HTTP response headers, so the loop below only
        // waits for body bytes.
        InputStream in = new BufferedInputStream(
			connection.getInputStream());

        // The timeout is in seconds; for example 10 gives a deadline 10000 ms from now.
        long timeOfDeath = System.currentTimeMillis() + timeout*1000;

        // Polls every millisecond until a byte is buffered or the deadline passes.
        while (in.available() == 0 &&
                 System.currentTimeMillis() < timeOfDeath) {
            try {
                Thread.sleep(1);
            }
            catch (InterruptedException e) {
            }
        }

        // Reaching the deadline counts as a timeout even if data has arrived by then.
        if (System.currentTimeMillis() >= timeOfDeath) {
             throw new TspTimeoutException(
                        "Received no response from server within " + timeout
                        + " seconds.");
        }

        return in;
    }


    /**
     * Constructor for the class
     */
    public HttpTspClient (String hostname)
                  throws IOException, UnknownHostException {

        // Fixed path and plain HTTP; only the host varies.
        connection = new URL("http", hostname, "/TSS/HttpTspServer").
                    openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty(
                    "Content-Type", "application/timestamp-query; charset=binary");

    }
}
