/*
 * Sends a time-stamp request to a server over TCP, on port 318, and checks the framed reply before
 * handing the stream to the inherited parseResponse. exchange calls sendRequest, which opens the
 * socket, and then receiveReply, which reads from that same socket, so the two must run in that
 * order. Both directions use a frame of a four-byte big-endian length, a one-byte type code, then
 * the payload.
 */
package app.cert;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * The <code>TcpTspClient</code> class is the client
 * protocol interface for a time stamping service using
 * the TCP protocol.
 *
 */

public class TcpTspClient extends TspTransport {

    private static final int TSP_PORT = 318;
    private static final int STATE_NEW = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_SENDING = 3;
    private static final int STATE_RECEIVING = 4;
    private static final int STATE_RECEIVED = 5;
    private static final int STATE_CLOSED = 6;

    /**
     * Opened anew by each sendRequest; receiveReply reads from whichever socket the last send
     * opened.
     */
    private Socket socket;
    private int port;
    private InetAddress address;


    /**
     * Exchange transport protocol data with a time stamping server
     */
    public byte[] exchange(byte[] reqBytes, int timeout)
                    throws IOException, CertError {
        sendRequest(reqBytes, timeout);
        return parseResponse(reqBytes, receiveReply(timeout));
    }


    /**
     * Send the requst bytes as a time stamp request
     */
    private final void sendRequest(byte[] reqBytes, int timeout)
                        throws IOException, TspTimeoutException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();

        // The framed length counts the one-byte type code as well as the request, so a 300-byte
        // request gives 301, written as 00 00 01 2D.
        int length = reqBytes.length + 1;
        message.write((length & 0xff000000) >> 24);
        message.write((length & 0x00ff0000) >> 16);
        message.write((length & 0x0000ff00) >>  8);
        message.write( length & 0x000000ff);
        // request code
        message.write(0);
        message.write(reqBytes);

        byte[]  timeStamp = message.toByteArray();

        // A socket left from an earlier exchange is closed before the next connection is made.
        if (socket != null) {
            socket.close();
        }

        try {
            // The connect timeout is passed in milliseconds, so 5 seconds becomes 5000; an
            // interrupted connect is reported as a TspTimeoutException.
            socket = SocketConnector.connect(address, port, timeout*1000);
        }
        catch(InterruptedIOException e) {
            throw new TspTimeoutException("Failed to connect to server within "
                                           + timeout + " seconds.");
        }

        BufferedOutputStream out = new BufferedOutputStream(
                              socket.getOutputStream());
        out.write(timeStamp, 0, timeStamp.length);
        out.flush();
    }


    /**
     * Receive the response bytes from the time stamp request
     */
    private final InputStream receiveReply(int timeout)
               throws IOException, TspTimeoutException, TspReplyException {

        int length = 0;
        InputStream in = new BufferedInputStream(
			socket.getInputStream());

        // One deadline covers both waits below, for the length header and for the body, so they
        // share a single timeout budget.
        long timeOfDeath = System.currentTimeMillis() + timeout*1000;

        // Polls each millisecond until the four length bytes are buffered or the deadline passes.
        while (in.available() < 4 && 
			System.currentTimeMillis() < timeOfDeath) {
            try {
                Thread.sleep(1);
            }
            catch (InterruptedException e) {
            }
        }

        if (System.currentTimeMillis() < timeOfDeath) {
            // Rebuilds the big-endian length from the high byte down: bytes 00 00 01 2D give (1 <<
            // 8) + 0x2D = 301.
            for (int i = 24; i >= 0; i -= 8) {
                length += (in.read() << i);
            }

            while (in.available() < length &&
			System.currentTimeMillis() < timeOfDeath) {
                try {
                    Thread.sleep(1);
                }
                catch (InterruptedException e) {
                }
            }

            if (System.currentTimeMillis() < timeOfDeath) {
                int type = in.read();
                // Type 5 is the only code accepted; the stream is returned just past the type
                // byte, so parseResponse reads only the payload. Any other code raises
                // TspReplyException carrying that code.
                if(type == 5) {
                    return in;
                }
                else {
                    throw new TspReplyException(type);
                }

            }
	    else {
                 throw new TspTimeoutException(
                         "Received only "
                         + (in.available() - 4)
                         + " bytes of "
                         + (length + 4)
                         + " expected from server within " + timeout
                         + " seconds.");
            }
        }
        else {
            throw new TspTimeoutException(
                        "Received no response from server within " + timeout
                        + " seconds.");
        }
    }


    /**
     * Constructor for the class
     */
    public TcpTspClient (InetAddress address) throws IOException {
        // Only records the target; no connection is made until sendRequest runs.
        this.address = address;
        this.port = TSP_PORT;
    }


    /**
     * Constructor for the class
     */
    public TcpTspClient (String hostname)
                  throws IOException, UnknownHostException {
         this.address = InetAddress.getByName(hostname);
        this.port = TSP_PORT;
    }
}
