package app.cert;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The <code>SocketConnector</code> class opens a client socket
 * within a time limit.
 *
 */

class SocketConnector {

    /**
     * Connect to a server, waiting at most the given time.
     * A timeout is reported as an <code>InterruptedIOException</code>
     * (a <code>SocketTimeoutException</code>).
     */
    static Socket connect(InetAddress address, int port, int timeoutMillis)
                    throws IOException {
        // The socket is created unconnected so that connect can take a timeout.
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), timeoutMillis);
        }
        catch (IOException e) {
            // On a failed connect the socket is closed so it is not left open, and the same
            // exception is rethrown to the caller.
            socket.close();
            throw e;
        }
        return socket;
    }
}
