package dortalia.astdts.protocol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 *  SocketConnection management class
 */
class SocketConnection {

    //
    // Fields
    //

    private Socket socket;

    //
    // Constructors
    //

    /**
     * Constructor.
     * @param host The host name to connect.
     * @exception    UnknownHostException If an error occurs in the host name resolution.
     * @exception IOException    When an IO error occurrence.
     */
    public SocketConnection(String host) throws UnknownHostException, IOException {
        // Without an explicit port, the connection always goes to port 318.
        this.socket = new Socket(host, 318);
    }

    /**
     * コンストラクタです。
     * @param host The host name to connect.
     * @param port The port number to connect.
     * @exception    UnknownHostException If an error occurs in the host name resolution.
     * @exception IOException    When an IO error occurrence.
     */
    public SocketConnection(String host, int port) throws UnknownHostException, IOException {
        this.socket = new Socket(host, port);
    }

    //
    // Public Methods
    //

    /**
     * Ends and releases this socket and all its internal resources.
     * @exception IOException   When an IO error occurrence.
     */
    public void close() throws IOException {
        socket.close();
    }

    /**
     * All subsequent reads of the socket will block up to TimeOut [second] specified with this method.
     * @param timeout [Second]
     * @exception SocketException    If there is an error in the underlying protocol.
     */
    public void setTimeout(int timeout) throws SocketException {
        // Converts seconds to milliseconds, so 30 becomes 30000. Zero disables the read timeout.
        socket.setSoTimeout(timeout * 1000);
    }

    /**
     * Wait until data will be received while blocking.
     * @return The received data.
     * @exception IOException   When an IO error occurrence.
     * @exception LicenseLoadException If any response error occurs or gets an invalid packet.
     */
    public TaggedValue receive() throws IOException, LicenseLoadException {

        DataInputStream inputStream = new DataInputStream(socket.getInputStream());
        // The frame header is a 4-byte big-endian length that counts the tag byte plus the value.
        int length = inputStream.readInt();
        // A length of 1 is accepted and gives an empty value.
        if (length <= 0) { throw new LicenseLoadException("Socket Length Error.  (length <= 0)"); }

        byte tag = inputStream.readByte();

        // For example, a length of 11 means one tag byte followed by a 10-byte value.
        byte[] value = readValue(inputStream, length - 1);

        return new TaggedValue(tag, value);
    }

    /**
     * Reads the given number of bytes, growing the buffer only as data arrives.
     * @param inputStream The stream to read from.
     * @param size The number of bytes to read.
     * @return The bytes read.
     * @exception IOException   When an IO error occurrence.
     */
    private static byte[] readValue(DataInputStream inputStream, int size) throws IOException {
        byte[] buffer = new byte[8192];
        // Capacity starts at no more than 8192, so a large claimed length does not allocate memory
        // up front. The buffer grows only as bytes arrive.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(Math.min(size, buffer.length));
        int remaining = size;
        while (remaining > 0) {
            int read = inputStream.read(buffer, 0, Math.min(remaining, buffer.length));
            // A stream that ends before size bytes have been read throws EOFException instead of
            // returning a short array.
            if (read < 0) { throw new EOFException(); }
            outputStream.write(buffer, 0, read);
            remaining -= read;
        }
        return outputStream.toByteArray();
    }

    /**
     * To send a data to the destination address.
     * @param value Data to be sent.
     * @exception IOException   When an IO error occurrence.
     */
    public void send(byte[] value) throws IOException {
        DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());

        // Mirrors receive(): the length is the value plus the tag byte. A 10-byte request goes out
        // as length 11, tag 0, then the 10 bytes.
        dataOutputStream.writeInt(value.length + 1);
        dataOutputStream.writeByte(0);
        dataOutputStream.write(value, 0, value.length);
        // Pushes the whole frame out before the caller blocks in receive().
        dataOutputStream.flush();
    }

}
